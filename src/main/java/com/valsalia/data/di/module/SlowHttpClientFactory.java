/*
 * Supplies an OkHttpClient from NetModule.provideSlowHttpClient, given a CookieJar, and rejects a
 * null client.
 */
package com.valsalia.data.di.module;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.Provider;

import okhttp3.CookieJar;
import okhttp3.OkHttpClient;

public final class SlowHttpClientFactory implements Factory<OkHttpClient> {
  private final NetModule module;

  /**
   * Jar source read on each get call.
   */
  private final Provider<CookieJar> cookieJarProvider;

  private SlowHttpClientFactory(NetModule module, Provider<CookieJar> cookieJarProvider) {
    this.module = module;
    this.cookieJarProvider = cookieJarProvider;
  }

  @Override
  public OkHttpClient get() {
    // Each call reaches the module method again; the factory keeps no client.
    return proxyProvideOkHttpClient(module, cookieJarProvider.get());
  }

  public static SlowHttpClientFactory create(NetModule module,
      Provider<CookieJar> cookieJarProvider) {
    return new SlowHttpClientFactory(module, cookieJarProvider);
  }

  public static OkHttpClient proxyProvideOkHttpClient(NetModule instance, CookieJar cookieJar) {
    // Has the same method name as the other OkHttpClient factories here, but this one calls
    // provideSlowHttpClient.
    return Preconditions.checkNotNullFromProvides(instance.provideSlowHttpClient(cookieJar));
  }
}
