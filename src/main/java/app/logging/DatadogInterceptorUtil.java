/*
 * Lets the logger adjust an OkHttp builder and returns the builder it was given, ignoring what
 * configureClient returns.
 */
package app.logging;

import okhttp3.OkHttpClient;

public abstract class DatadogInterceptorUtil {
    public static final OkHttpClient.Builder configureOkHttp(OkHttpClient.Builder okHttpClientBuilder, Logger2 logger) {
        logger.configureClient(okHttpClientBuilder);
        return okHttpClientBuilder;
    }
}
