/*
 * Keeps the cookies that OkHttp reports for each response host and returns them for requests to
 * the same host. Each save replaces the host's whole list rather than merging it, and both methods
 * are synchronized on the store.
 */
package network;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import okhttp3.Cookie;
import okhttp3.CookieJar;
import okhttp3.HttpUrl;

public final class CookieStore implements CookieJar {
    private final Map<String, List<Cookie>> cookiesByHost = new LinkedHashMap<>();

    @Override
    public synchronized void saveFromResponse(HttpUrl httpUrl, List<Cookie> list) {
        this.cookiesByHost.put(httpUrl.uri().getHost(), list);
    }

    @Override
    public synchronized List<Cookie> loadForRequest(HttpUrl httpUrl) {
        List<Cookie> list = this.cookiesByHost.get(httpUrl.uri().getHost());
        return list == null ? new ArrayList<>() : list;
    }
}
