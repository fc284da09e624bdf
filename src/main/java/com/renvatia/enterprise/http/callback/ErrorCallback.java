package com.renvatia.enterprise.http.callback;

/**
 * Receives a failed request on the main thread. From HttpRequest the first argument is the
 * retrofit2.Call (isCanceled() tells a cancelled request apart), the second the Throwable or the
 * retrofit2.Response of a non-2xx answer.
 */
public interface ErrorCallback {
    void onError(Object... args);
}
