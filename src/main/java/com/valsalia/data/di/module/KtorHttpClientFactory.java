/*
 * Supplies the Ktor HttpClient by handing a KtorClientCreator to NetModule.provideKtorClient. No
 * client is cached here, so unless the binding is scoped, each get() asks the module again, which
 * may create another HttpClient.
 */
package com.valsalia.data.di.module;

import com.valsalia.data.communicator.ktor.KtorClientCreator;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.Provider;

import io.ktor.client.HttpClient;

public final class KtorHttpClientFactory implements Factory<HttpClient> {
  private final NetModule module;

  private final Provider<KtorClientCreator> creatorProvider;

  private KtorHttpClientFactory(
      NetModule module, Provider<KtorClientCreator> creatorProvider) {
    this.module = module;
    this.creatorProvider = creatorProvider;
  }

  @Override
  public HttpClient get() {
    return provideKtorHttpClient(module, creatorProvider.get());
  }

  public static KtorHttpClientFactory create(
      NetModule module, Provider<KtorClientCreator> creatorProvider) {
    return new KtorHttpClientFactory(module, creatorProvider);
  }

  /**
   * A null client from the module throws NullPointerException.
   */
  public static HttpClient provideKtorHttpClient(
      NetModule instance, KtorClientCreator creator) {
    return Preconditions.checkNotNullFromProvides(instance.provideKtorClient(creator));
  }
}
