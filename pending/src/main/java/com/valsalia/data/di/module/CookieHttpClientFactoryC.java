/*
 * Yields an OkHttpClient from NetModule.provideCookieHttpClientC, fed by the CookieJar from
 * cookieJarProvider; it differs from the other cookie client factories only in calling the C
 * variant of the module method.
 */
package com.valsalia.data.di.module;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.Provider;

import okhttp3.CookieJar;
import okhttp3.OkHttpClient;

public final class CookieHttpClientFactoryC implements Factory {
    private final NetModule module;
    private final Provider cookieJarProvider;

    public static CookieHttpClientFactoryC create(NetModule netModule, Provider provider) {
        return new CookieHttpClientFactoryC(netModule, provider);
    }

    /**
     * The module's result passes through checkNotNullFromProvides, so a null client becomes a
     * NullPointerException.
     */
    public static OkHttpClient provideCookieHttpClientC(NetModule netModule, CookieJar cookieJar) {
        return Preconditions.checkNotNullFromProvides(netModule.provideCookieHttpClientC(cookieJar));
    }

    private CookieHttpClientFactoryC(NetModule netModule, Provider provider) {
        this.module = netModule;
        this.cookieJarProvider = provider;
    }

    @Override
    public OkHttpClient get() {
        // No client is held here; each call re-reads the jar and re-invokes the module.
        return provideCookieHttpClientC(this.module, (CookieJar) this.cookieJarProvider.get());
    }
}
