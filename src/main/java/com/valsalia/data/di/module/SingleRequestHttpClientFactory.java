/*
 * Supplies an OkHttpClient from NetModule.provideSingleRequestHttpClient, given a CookieJar, and
 * rejects a null client.
 */
package com.valsalia.data.di.module;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.Provider;

import okhttp3.CookieJar;
import okhttp3.OkHttpClient;

public final class SingleRequestHttpClientFactory implements Factory<OkHttpClient> {
  private final NetModule module;

  /**
   * Read on every get, so each client takes the provider's current jar.
   */
  private final Provider<CookieJar> cookieJarProvider;

  private SingleRequestHttpClientFactory(NetModule module, Provider<CookieJar> cookieJarProvider) {
    this.module = module;
    this.cookieJarProvider = cookieJarProvider;
  }

  @Override
  public OkHttpClient get() {
    // Nothing is cached: each call builds through the module again.
    return proxyProvideOkHttpClient(module, cookieJarProvider.get());
  }

  public static SingleRequestHttpClientFactory create(NetModule module,
      Provider<CookieJar> cookieJarProvider) {
    return new SingleRequestHttpClientFactory(module, cookieJarProvider);
  }

  public static OkHttpClient proxyProvideOkHttpClient(NetModule instance, CookieJar cookieJar) {
    // Shares its name with the other OkHttpClient factories' methods but calls the single-request
    // variant.
    return Preconditions.checkNotNullFromProvides(instance.provideSingleRequestHttpClient(cookieJar));
  }
}
