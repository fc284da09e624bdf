/*
 * Holds one lazily built, shared OkHttpClient with base-URL and header interceptors, a cookie jar,
 * retry on connection failure, a 5-second connect timeout and 8-second read and write timeouts.
 */
package com.renvatia.enterprise.net;

import android.content.Context;

import com.renvatia.enterprise.http.cookie.CookieJarFactory;
import com.renvatia.enterprise.http.interceptor.BaseUrlInterceptor;
import com.renvatia.enterprise.http.interceptor.HeaderInterceptor;

import okhttp3.OkHttpClient;

import java.util.concurrent.TimeUnit;

public class RetrofitFactory {

	static OkHttpClient retrofit;

	public static OkHttpClient getRetrofit(final Context context, String BASE_URL) {

		// Double-checked creation under the class lock: only the first call's context and BASE_URL
		// are used, and later calls return the same client whatever they pass.
		if (retrofit == null) {
			synchronized (RetrofitFactory.class) {
				if (retrofit == null) {

					// 超时时间单位为秒
					retrofit = new OkHttpClient.Builder()
							.addInterceptor(new BaseUrlInterceptor(BASE_URL)) //重新定义BaseUrl
							.addNetworkInterceptor(new HeaderInterceptor()) //添加头部信息
							.cookieJar(new CookieJarFactory(context).createCookieJar()) //Cookie机制
							.retryOnConnectionFailure(true)
							.connectTimeout(5L, TimeUnit.SECONDS)
							.readTimeout(8L, TimeUnit.SECONDS)
							.writeTimeout(8L, TimeUnit.SECONDS)
							.build();
				}
			}
		}
		return retrofit;
	}

}
