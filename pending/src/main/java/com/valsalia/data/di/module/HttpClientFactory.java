package com.valsalia.data.di.module;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.Provider;

import okhttp3.CookieJar;
import okhttp3.OkHttpClient;

/**
 * Supplies an OkHttpClient from NetModule.provideHttpClient, using the CookieJar from the graph.
 * Three other factories in this package also yield OkHttpClient, each through a different module
 * method.
 */
public final class HttpClientFactory implements Factory<OkHttpClient> {
  private final NetModule module;

  private final Provider<CookieJar> cookieJarProvider;

  private HttpClientFactory(NetModule module, Provider<CookieJar> cookieJarProvider) {
    this.module = module;
    this.cookieJarProvider = cookieJarProvider;
  }

  @Override
  public OkHttpClient get() {
    return proxyProvideOkHttpClient(module, cookieJarProvider.get());
  }

  public static HttpClientFactory create(NetModule module,
      Provider<CookieJar> cookieJarProvider) {
    return new HttpClientFactory(module, cookieJarProvider);
  }

  public static OkHttpClient proxyProvideOkHttpClient(NetModule instance, CookieJar cookieJar) {
    return Preconditions.checkNotNullFromProvides(instance.provideHttpClient(cookieJar));
  }
}
