/*
 * Keeps HTTP cookies in memory for OkHttp. Cookies from responses go into a map keyed by name,
 * domain and path, and each request gets the unexpired cookies whose domain and path match its
 * URL. All store methods synchronize on the store, so concurrent calls don't interleave. clear
 * drops everything, while clearSession drops only cookies without an expiry.
 */
package com.drarivel.huxianfupin.core.data.cookie;

import com.drarivel.huxianfupin.service.ClearableCookieJar;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import okhttp3.Cookie;
import okhttp3.HttpUrl;

/**
 * 保存在内存中的Cookie(登录的session)
 */
public class ApiCookieJar implements ClearableCookieJar {
    private final CookieStore cookieStore = new CookieStore();

    public CookieStore getCookieStore() {
        return cookieStore;
    }

    @Override
    public void saveFromResponse(HttpUrl url, List<Cookie> cookies) {
        cookieStore.add(cookies);
    }

    @Override
    public List<Cookie> loadForRequest(HttpUrl url) {
        return cookieStore.get(url);
    }

    @Override
    public void clear() {
        cookieStore.removeAll();
    }

    @Override
    public void clearSession() {
        cookieStore.removeSession();
    }

    public static class CookieStore {
        private final Map<String, Cookie> cookies = new LinkedHashMap<>();

        private static String key(Cookie c) {
            // For example name "sid", domain "d" and path "/" give "sid|d|/"; a later cookie with
            // the same three parts replaces the stored one.
            return c.name() + "|" + c.domain() + "|" + c.path();
        }

        synchronized void add(List<Cookie> list) {
            for (Cookie c : list) {
                // A cookie that has already expired on arrival deletes the stored one with the
                // same key.
                if (c.expiresAt() < System.currentTimeMillis()) cookies.remove(key(c));
                else cookies.put(key(c), c);
            }
        }

        synchronized List<Cookie> get(HttpUrl url) {
            List<Cookie> result = new ArrayList<>();
            Iterator<Cookie> it = cookies.values().iterator();
            while (it.hasNext()) {
                Cookie c = it.next();
                // Expired cookies are removed lazily here while matches are collected.
                if (c.expiresAt() < System.currentTimeMillis()) it.remove();
                else if (c.matches(url)) result.add(c);
            }
            return result;
        }

        //清除所有Cookie
        public synchronized void removeAll() {
            cookies.clear();
        }

        synchronized void removeSession() {
            Iterator<Cookie> it = cookies.values().iterator();
            while (it.hasNext()) {
                if (!it.next().persistent()) it.remove();
            }
        }
    }
}
