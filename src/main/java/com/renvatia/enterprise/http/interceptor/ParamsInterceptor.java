package com.renvatia.enterprise.http.interceptor;

import java.util.Map;

/**
 * Gets the params of every request before it is sent and returns the params to send.
 */
public interface ParamsInterceptor {
    Map intercept(Map params);
}
