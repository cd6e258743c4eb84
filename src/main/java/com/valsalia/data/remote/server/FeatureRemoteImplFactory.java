/*
 * Turns a provider of HttpClient into FeatureRemoteImpl objects; get() queries the provider and
 * constructs a new FeatureRemoteImpl every time it is called.
 */
package com.valsalia.data.remote.server;

import dagger.internal.Factory;
import dagger.internal.Provider;

import io.ktor.client.HttpClient;

public final class FeatureRemoteImplFactory implements Factory<FeatureRemoteImpl> {
  private final Provider<HttpClient> clientProvider;

  private FeatureRemoteImplFactory(Provider<HttpClient> clientProvider) {
    this.clientProvider = clientProvider;
  }

  @Override
  public FeatureRemoteImpl get() {
    return newInstance(clientProvider.get());
  }

  public static FeatureRemoteImplFactory create(Provider<HttpClient> clientProvider) {
    return new FeatureRemoteImplFactory(clientProvider);
  }

  /**
   * Static, so an existing client can be used without creating the factory.
   */
  public static FeatureRemoteImpl newInstance(HttpClient client) {
    return new FeatureRemoteImpl(client);
  }
}
