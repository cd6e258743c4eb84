/*
 * Supplies an OkHttpClient built by NetModule.provideCookieHttpClientD from the CookieJar in
 * cookieJarProvider; it differs from the other cookie client factories only in calling the D
 * variant of the module method.
 */
package com.valsalia.data.di.module;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.Provider;

import okhttp3.CookieJar;
import okhttp3.OkHttpClient;

public final class CookieHttpClientFactoryD implements Factory {
    private final NetModule module;
    private final Provider cookieJarProvider;

    public static CookieHttpClientFactoryD create(NetModule netModule, Provider provider) {
        return new CookieHttpClientFactoryD(netModule, provider);
    }

    /**
     * Callers holding a CookieJar can use this without a factory instance; a null module result
     * throws NullPointerException.
     */
    public static OkHttpClient provideCookieHttpClientD(NetModule netModule, CookieJar cookieJar) {
        return Preconditions.checkNotNullFromProvides(netModule.provideCookieHttpClientD(cookieJar));
    }

    private CookieHttpClientFactoryD(NetModule netModule, Provider provider) {
        this.module = netModule;
        this.cookieJarProvider = provider;
    }

    @Override
    public OkHttpClient get() {
        // Each call fetches the jar again and casts it, failing with ClassCastException on another
        // type.
        return provideCookieHttpClientD(this.module, (CookieJar) this.cookieJarProvider.get());
    }
}
