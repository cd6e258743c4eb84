/*
 * Supplies two HTTP clients from NetModule. The outer class builds an OkHttpClient from a
 * CookieJar via provideHttpClient, and the nested Ktor class builds a ktor HttpClient from a
 * KtorClientCreator via provideKtorClient. Each resolves its provider on get, delegates to a
 * static method and rejects a null result. Other factories in this package also yield OkHttpClient
 * from different NetModule methods, so the factory that is wired in decides which client a
 * consumer receives.
 */
package com.valsalia.data.di.module;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.Provider;

import okhttp3.CookieJar;
import okhttp3.OkHttpClient;
import com.valsalia.data.communicator.ktor.KtorClientCreator;
import io.ktor.client.HttpClient;

public final class HttpClientFactory implements Factory<OkHttpClient> {
  private final NetModule module;

  /**
   * Read on every get call, so each new client takes the jar the provider currently returns.
   */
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
    // Unlike the polling, single-request and slow factories in this package, this calls
    // provideHttpClient.
    return Preconditions.checkNotNullFromProvides(instance.provideHttpClient(cookieJar));
  }

  public static final class Ktor implements Factory<HttpClient> {
    private final NetModule module;

    private final Provider<KtorClientCreator> creatorProvider;

    private Ktor(NetModule module, Provider<KtorClientCreator> creatorProvider) {
      this.module = module;
      this.creatorProvider = creatorProvider;
    }

    public static Ktor create(NetModule module,
        Provider<KtorClientCreator> creatorProvider) {
      return new Ktor(module, creatorProvider);
    }

    /**
     * Static entry for callers that already have a creator; a null client throws
     * NullPointerException.
     */
    public static HttpClient provideHttpClient(NetModule instance, KtorClientCreator creator) {
      return Preconditions.checkNotNullFromProvides(instance.provideKtorClient(creator));
    }

    @Override
    public HttpClient get() {
      return provideHttpClient(module, creatorProvider.get());
    }
  }
}
