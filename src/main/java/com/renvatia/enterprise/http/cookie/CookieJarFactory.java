/*
 * Builds an OkHttp CookieJar that stores cookies under the host of the URL that set them, in a
 * HashMap, with nothing written to disk; the Context is ignored. Each jar from createCookieJar has
 * its own map, so two jars share no cookies.
 */
package com.renvatia.enterprise.http.cookie;

import android.content.Context;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import okhttp3.Cookie;
import okhttp3.CookieJar;
import okhttp3.HttpUrl;

/**
 * Makes a cookie jar that keeps the cookies each host sets, in memory, for the life of the process.
 */
public class CookieJarFactory {

    public CookieJarFactory(Context context) {
    }

    public CookieJar createCookieJar() {
        return new CookieJar() {
            private final Map<String, List<Cookie>> cookies = new HashMap<>();

            @Override
            public synchronized void saveFromResponse(HttpUrl url, List<Cookie> list) {
                // Copies the stored list before editing, so a list already returned by
                // loadForRequest never changes while a request uses it.
                List<Cookie> old = cookies.get(url.host());
                List<Cookie> merged = old != null ? new ArrayList<>(old) : new ArrayList<Cookie>();
                for (Cookie cookie : list) {
                    // Replaces any stored cookie with the same name, domain and path; a second sid
                    // for one domain and path drops the first.
                    for (Iterator<Cookie> it = merged.iterator(); it.hasNext(); ) {
                        Cookie existing = it.next();
                        if (existing.name().equals(cookie.name())
                                && existing.domain().equals(cookie.domain())
                                && existing.path().equals(cookie.path())) {
                            it.remove();
                        }
                    }
                    merged.add(cookie);
                }
                // Keyed by url.host(), so a cookie goes back only to the exact host that set it,
                // not to sibling subdomains.
                cookies.put(url.host(), merged);
            }

            @Override
            public synchronized List<Cookie> loadForRequest(HttpUrl url) {
                List<Cookie> list = cookies.get(url.host());
                return list != null ? list : new ArrayList<Cookie>();
            }
        };
    }
}
