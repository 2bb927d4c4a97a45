/*
 * Acts as the client's cookie jar, keeping cookies in memory keyed by exact host name. They are
 * lost when the process ends. A cookie set by one host is offered only to that same host, even if
 * it names a parent domain.
 */
package com.library.okhttp.cookie;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.Cookie;
import okhttp3.CookieJar;
import okhttp3.HttpUrl;

/**
 * 内存中的 Cookie 存储，按主机保存
 */
public class MemoryCookieStore implements CookieJar {
    private final Map<String, List<Cookie>> mCookies = new HashMap<>();

    @Override
    public synchronized void saveFromResponse(HttpUrl url, List<Cookie> cookies) {
        List<Cookie> list = mCookies.get(url.host());
        if (list == null) {
            list = new ArrayList<>();
            mCookies.put(url.host(), list);
        }
        // The inner loop runs backwards so that removing an element does not skip the next one.
        // Matching is by name only, ignoring path and domain, so a new cookie replaces every
        // same-name cookie stored for this host.
        for (Cookie cookie : cookies) {
            // 同名 Cookie 以新的为准
            for (int i = list.size() - 1; i >= 0; i--) {
                if (list.get(i).name().equals(cookie.name())) {
                    list.remove(i);
                }
            }
            list.add(cookie);
        }
    }

    @Override
    public synchronized List<Cookie> loadForRequest(HttpUrl url) {
        List<Cookie> result = new ArrayList<>();
        List<Cookie> list = mCookies.get(url.host());
        if (list != null) {
            long now = System.currentTimeMillis();
            for (Cookie cookie : list) {
                // Expired cookies are filtered out here at read time. Cookie.matches also checks
                // domain, path and the secure flag against the request URL.
                if (cookie.expiresAt() > now && cookie.matches(url)) {
                    result.add(cookie);
                }
            }
        }
        return result;
    }

    /**
     * 清除所有 Cookie
     */
    public synchronized void removeAll() {
        mCookies.clear();
    }
}
