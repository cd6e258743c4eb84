/*
 * OkHttp interceptor that gives GET responses with a body a one-hour Cache-Control header when the
 * server sent none. intercept runs the request first. It returns the response unchanged if it has
 * no body, is not a GET, or hasCacheControl finds the header. Otherwise it logs and rebuilds the
 * response with a max-age of 3600 seconds.
 */
package app.http;

import java.io.IOException;
import java.util.Iterator;
import java.util.concurrent.TimeUnit;

import logging.Log2;
import logging.LogTagProvider;

import kotlin.Pair;
import kotlin.text.StringsKt;

import okhttp3.CacheControl;
import okhttp3.Headers;
import okhttp3.Interceptor;
import okhttp3.Response;

import org.jetbrains.annotations.NotNull;

public final class CacheControlFallbackInterceptor implements Interceptor, LogTagProvider {
    private final String logTag = "CacheControlFallbackInterceptor";
    @Override
    public String getLogTag() {
        return logTag;
    }
    /**
     * Walks the header pairs and returns true at the first name equal to Cache-Control, ignoring
     * case; an empty header list returns false.
     */
    private final boolean hasCacheControl(@NotNull Headers headers) {
        Iterator<Pair<String, String>> iterator = headers.iterator();

        boolean exists;
        do {
            if (!iterator.hasNext()) {
                return false;
            }

            Pair<String, String> pair = iterator.next();
            exists = StringsKt.equals(pair.getFirst(), "Cache-Control", true);
        } while(!exists);

        return true;
    }

    @NotNull
    @Override
    public Response intercept(@NotNull Interceptor.Chain chain) throws IOException {
        Response originalResponse = chain.proceed(chain.request());
        if (originalResponse.body() == null) {
            return originalResponse;
        } else if (!StringsKt.equals(originalResponse.request().method(), "GET", true)) {
            return originalResponse;
        } else {
            boolean hasCacheControl = this.hasCacheControl(originalResponse.headers());
            if (hasCacheControl) {
                return originalResponse;
            } else {
                Log2.INSTANCE.d(this, "Response does not have cache control for url " + chain.request().url() + ", applying 3600 seconds manually");
                // This value is only logged and plays no part in the new header.
                CacheControl currentCacheControl = originalResponse.cacheControl();
                Log2.INSTANCE.d(this, "Cache control: " + currentCacheControl);
                CacheControl newCacheControl = (new CacheControl.Builder()).maxAge(3600, TimeUnit.SECONDS).build();
                // header() replaces any header of the same name, and a CacheControl with maxAge
                // 3600 renders as max-age=3600. So a GET with a body and no Cache-Control leaves
                // here with Cache-Control: max-age=3600.
                return originalResponse.newBuilder().header("Cache-Control", newCacheControl.toString()).build();
            }
        }
    }
}
