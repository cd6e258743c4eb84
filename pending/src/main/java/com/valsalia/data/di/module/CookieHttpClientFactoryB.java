/*
 * Yields an OkHttpClient from NetModule.provideCookieHttpClientB and the CookieJar in
 * cookieJarProvider; it differs from the other cookie client factories only in the module method
 * it calls.
 */
package com.valsalia.data.di.module;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.Provider;

import okhttp3.CookieJar;
import okhttp3.OkHttpClient;

public final class CookieHttpClientFactoryB implements Factory {
    private final NetModule module;
    private final Provider cookieJarProvider;

    public static CookieHttpClientFactoryB create(NetModule netModule, Provider provider) {
        return new CookieHttpClientFactoryB(netModule, provider);
    }

    /**
     * Static entry point that builds the client from an explicit CookieJar without a factory
     * instance; a null result throws NullPointerException.
     */
    public static OkHttpClient provideCookieHttpClientB(NetModule netModule, CookieJar cookieJar) {
        return Preconditions.checkNotNullFromProvides(netModule.provideCookieHttpClientB(cookieJar));
    }

    private CookieHttpClientFactoryB(NetModule netModule, Provider provider) {
        this.module = netModule;
        this.cookieJarProvider = provider;
    }

    @Override
    public OkHttpClient get() {
        // The jar is fetched afresh on each call and cast, so a non-CookieJar value fails with
        // ClassCastException.
        return provideCookieHttpClientB(this.module, (CookieJar) this.cookieJarProvider.get());
    }
}
