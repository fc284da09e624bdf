package com.renvatia.enterprise.http;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.renvatia.enterprise.http.interceptor.HeadersInterceptor;
import com.renvatia.enterprise.http.interceptor.ParamsInterceptor;

import java.util.HashMap;
import java.util.Map;

import okhttp3.OkHttpClient;
import retrofit2.Call;
import retrofit2.Retrofit;
import retrofit2.converter.scalars.ScalarsConverterFactory;

/**
 * Holds the client that HttpRequest sends through, as the last HttpClientBuilder built it, and the
 * calls in flight with the tag each was sent for.
 */
public class ActivityUtils {

    static ApiService apiService;
    private static ParamsInterceptor paramsInterceptor;
    private static HeadersInterceptor headersInterceptor;
    private static final Map<Call<?>, Object> calls = new HashMap<>();

    public static boolean isEmpty(String text) {
        return text == null || text.length() == 0;
    }

    /**
     * Cancels the calls in flight that were sent with this tag; their ErrorCallback gets a
     * cancelled Call.
     */
    public static void detach(Object tag) {
        synchronized (calls) {
            for (Map.Entry<Call<?>, Object> entry : calls.entrySet()) {
                if (entry.getValue() == tag) {
                    entry.getKey().cancel();
                }
            }
        }
    }

    static void attach(Call<?> call, Object tag) {
        synchronized (calls) {
            calls.put(call, tag);
        }
    }

    static void release(Call<?> call) {
        synchronized (calls) {
            calls.remove(call);
        }
    }

    static Map<String, String> params(Map<String, String> params) {
        Map map = new HashMap<>(params);
        return strings(paramsInterceptor != null ? paramsInterceptor.intercept(map) : map);
    }

    /**
     * The headers of the installed HeadersInterceptor, asked anew for each request.
     */
    public static Map<String, String> headers() {
        Map map = new HashMap<>();
        return strings(headersInterceptor != null ? headersInterceptor.intercept(map) : map);
    }

    /**
     * The entries as strings; entries without a value are left out.
     */
    static Map<String, String> strings(Map<?, ?> map) {
        Map<String, String> result = new HashMap<>();
        for (Map.Entry<?, ?> entry : map.entrySet()) {
            if (entry.getValue() != null) {
                result.put(String.valueOf(entry.getKey()), String.valueOf(entry.getValue()));
            }
        }
        return result;
    }

    public static class HttpClientBuilder {
        private final String baseUrl;
        private ParamsInterceptor paramsInterceptor;
        private HeadersInterceptor headersInterceptor;

        public HttpClientBuilder(Context context, String baseUrl) {
            this.baseUrl = baseUrl;
        }

        public HttpClientBuilder paramsInterceptor(ParamsInterceptor paramsInterceptor) {
            this.paramsInterceptor = paramsInterceptor;
            return this;
        }

        public HttpClientBuilder headersInterceptor(HeadersInterceptor headersInterceptor) {
            this.headersInterceptor = headersInterceptor;
            return this;
        }

        /**
         * Installs the client for every later HttpRequest, replacing the one built before.
         * Callbacks are delivered on the main thread.
         */
        public void build() {
            final Handler mainHandler = new Handler(Looper.getMainLooper());
            apiService = new Retrofit.Builder()
                    .baseUrl(baseUrl)
                    .client(new OkHttpClient())
                    .addConverterFactory(ScalarsConverterFactory.create())
                    .callbackExecutor(mainHandler::post)
                    .build()
                    .create(ApiService.class);
            ActivityUtils.paramsInterceptor = paramsInterceptor;
            ActivityUtils.headersInterceptor = headersInterceptor;
        }
    }
}
