package com.renvatia.enterprise.http.interceptor;

import java.io.IOException;

import okhttp3.HttpUrl;
import okhttp3.Interceptor;
import okhttp3.Request;
import okhttp3.Response;

/**
 * Sends every request to the scheme, host and port of the given base URL, keeping its path and query.
 */
public class BaseUrlInterceptor implements Interceptor {

    private final HttpUrl baseUrl;

    public BaseUrlInterceptor(String baseUrl) {
        this.baseUrl = HttpUrl.get(baseUrl);
    }

    @Override
    public Response intercept(Chain chain) throws IOException {
        Request request = chain.request();
        HttpUrl url = request.url().newBuilder()
                .scheme(baseUrl.scheme())
                .host(baseUrl.host())
                .port(baseUrl.port())
                .build();
        return chain.proceed(request.newBuilder().url(url).build());
    }
}
