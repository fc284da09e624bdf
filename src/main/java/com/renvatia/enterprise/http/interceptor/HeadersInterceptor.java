package com.renvatia.enterprise.http.interceptor;

import java.util.Map;

/**
 * Gets an empty header map for every request before it is sent and returns the headers to send.
 */
public interface HeadersInterceptor {
    Map intercept(Map headers);
}
