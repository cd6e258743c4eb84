/*
 * Keeps the last cookie list saved for each host in a LinkedHashMap; each save replaces that
 * host's whole list rather than merging into it.
 */
package app.net;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import okhttp3.CookieJar;
import okhttp3.HttpUrl;

/**
 * In-memory [CookieJar] backing OkHttp's cookie handling, keyed by host.
 */
public final class CookieJarStore implements CookieJar {
    private final Map cookiesByHost = new LinkedHashMap();

    @Override
    public List loadForRequest(HttpUrl url) {
        // Only the URL's host is the key, so different schemes, ports and paths on one host share
        // a list. An unseen host gets a new empty ArrayList.
        List cookies = (List) this.cookiesByHost.get(url.uri().getHost());
        return cookies == null ? new ArrayList() : cookies;
    }

    @Override
    public void saveFromResponse(HttpUrl url, List list) {
        this.cookiesByHost.put(url.uri().getHost(), list);
    }
}
