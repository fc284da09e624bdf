package com.renvatia.enterprise.http.callback;

/**
 * Receives the body of a request that the server answered with a 2xx status, on the main thread.
 */
public interface SuccessCallback {
    void onSuccess(String model);
}
