/*
 * Supplies MerchantServerRemote objects. create() stores a provider of Ktor HttpClient, and each
 * get() call resolves it and constructs a new MerchantServerRemote from the result.
 */
package com.valsalia.data.remote.server;

import dagger.internal.Factory;
import dagger.internal.Provider;

import io.ktor.client.HttpClient;

public final class MerchantServerRemoteFactory implements Factory<MerchantServerRemote> {
  private final Provider<HttpClient> clientProvider;

  private MerchantServerRemoteFactory(Provider<HttpClient> clientProvider) {
    this.clientProvider = clientProvider;
  }

  @Override
  public MerchantServerRemote get() {
    return newInstance(clientProvider.get());
  }

  public static MerchantServerRemoteFactory create(Provider<HttpClient> clientProvider) {
    return new MerchantServerRemoteFactory(clientProvider);
  }

  /**
   * Direct construction path for callers that already hold a client.
   */
  public static MerchantServerRemote newInstance(HttpClient client) {
    return new MerchantServerRemote(client);
  }
}
