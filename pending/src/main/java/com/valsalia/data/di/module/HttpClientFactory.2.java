package com.valsalia.data.di.module;

import com.valsalia.data.communicator.ktor.KtorClientCreator;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.Provider;

import io.ktor.client.HttpClient;

/**
 * Supplies the Ktor HttpClient that NetModule.provideKtorClient builds from a KtorClientCreator.
 */
public final class HttpClientFactory implements Factory<HttpClient> {
  private final NetModule module;

  private final Provider<KtorClientCreator> creatorProvider;

  private HttpClientFactory(NetModule module, Provider<KtorClientCreator> creatorProvider) {
    this.module = module;
    this.creatorProvider = creatorProvider;
  }

  public static HttpClientFactory create(NetModule module,
      Provider<KtorClientCreator> creatorProvider) {
    return new HttpClientFactory(module, creatorProvider);
  }

  /**
   * Static and needs no instance. A null result throws NullPointerException.
   */
  public static HttpClient provideHttpClient(NetModule instance, KtorClientCreator creator) {
    return Preconditions.checkNotNullFromProvides(instance.provideKtorClient(creator));
  }

  /**
   * No client is kept here, so each call goes back to the module.
   */
  @Override
  public HttpClient get() {
    return provideHttpClient(module, creatorProvider.get());
  }
}
