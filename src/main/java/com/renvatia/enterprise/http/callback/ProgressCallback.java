package com.renvatia.enterprise.http.callback;

/**
 * Receives the part done of a download, from 0 to 1.
 */
public interface ProgressCallback {
    void onProgress(float progress);
}
