/*
 * OkHttp interceptor that copies ActivityUtils.headers() onto each request, reading them afresh
 * for every call.
 */
package com.renvatia.enterprise.http.interceptor;

import com.renvatia.enterprise.http.ActivityUtils;

import java.io.IOException;
import java.util.Map;

import okhttp3.Interceptor;
import okhttp3.Request;
import okhttp3.Response;

/**
 * Adds the headers of the HeadersInterceptor that the last HttpClientBuilder installed.
 */
public class HeaderInterceptor implements Interceptor {

    @Override
    public Response intercept(Chain chain) throws IOException {
        Request.Builder builder = chain.request().newBuilder();
        for (Map.Entry<String, String> header : ActivityUtils.headers().entrySet()) {
            // header() replaces any value the request already carries under that name, where
            // addHeader would add a second one.
            builder.header(header.getKey(), header.getValue());
        }
        return chain.proceed(builder.build());
    }
}
