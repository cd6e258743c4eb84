/*
 * Supplies an OkHttpClient from NetModule.providePollingHttpClient, given a CookieJar. The static
 * method shares its name with the other OkHttpClient factories but calls the polling method.
 */
package com.valsalia.data.di.module;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.Provider;

import okhttp3.CookieJar;
import okhttp3.OkHttpClient;

public final class PollingHttpClientFactory implements Factory<OkHttpClient> {
  private final NetModule module;

  /**
   * Jar source read on each get, so every client takes the provider's current jar.
   */
  private final Provider<CookieJar> cookieJarProvider;

  private PollingHttpClientFactory(NetModule module, Provider<CookieJar> cookieJarProvider) {
    this.module = module;
    this.cookieJarProvider = cookieJarProvider;
  }

  @Override
  public OkHttpClient get() {
    return proxyProvideOkHttpClient(module, cookieJarProvider.get());
  }

  public static PollingHttpClientFactory create(NetModule module,
      Provider<CookieJar> cookieJarProvider) {
    return new PollingHttpClientFactory(module, cookieJarProvider);
  }

  public static OkHttpClient proxyProvideOkHttpClient(NetModule instance, CookieJar cookieJar) {
    // Throws NullPointerException if the module returns a null client.
    return Preconditions.checkNotNullFromProvides(instance.providePollingHttpClient(cookieJar));
  }
}
