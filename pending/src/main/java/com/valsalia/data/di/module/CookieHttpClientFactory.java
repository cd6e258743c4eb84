/*
 * Produces an OkHttpClient from NetModule.provideCookieHttpClient using the CookieJar that
 * cookieJarProvider supplies; a null client from the module raises NullPointerException through
 * checkNotNullFromProvides.
 */
package com.valsalia.data.di.module;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.Provider;

import okhttp3.CookieJar;
import okhttp3.OkHttpClient;

public final class CookieHttpClientFactory implements Factory {
    private final NetModule module;
    private final Provider cookieJarProvider;

    public static CookieHttpClientFactory create(NetModule netModule, Provider provider) {
        return new CookieHttpClientFactory(netModule, provider);
    }

    public static OkHttpClient provideCookieHttpClient(NetModule netModule, CookieJar cookieJar) {
        return Preconditions.checkNotNullFromProvides(netModule.provideCookieHttpClient(cookieJar));
    }

    private CookieHttpClientFactory(NetModule netModule, Provider provider) {
        this.module = netModule;
        this.cookieJarProvider = provider;
    }

    @Override
    public OkHttpClient get() {
        // Every get() performs a new CookieJar lookup and a new module call, so two calls may
        // yield two distinct clients unless the provider or the module reuses instances.
        return provideCookieHttpClient(this.module, (CookieJar) this.cookieJarProvider.get());
    }
}
