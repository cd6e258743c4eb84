/*
 * Creates DiningOptionServerRemote objects on demand. create() keeps a provider of Ktor
 * HttpClient, and every get() resolves it and passes the client to newInstance, yielding a
 * separate DiningOptionServerRemote per call.
 */
package com.valsalia.data.remote.server;

import dagger.internal.Factory;
import dagger.internal.Provider;

import io.ktor.client.HttpClient;

public final class DiningOptionServerRemoteFactory implements Factory<DiningOptionServerRemote> {
  private final Provider<HttpClient> clientProvider;

  private DiningOptionServerRemoteFactory(Provider<HttpClient> clientProvider) {
    this.clientProvider = clientProvider;
  }

  @Override
  public DiningOptionServerRemote get() {
    return newInstance(clientProvider.get());
  }

  public static DiningOptionServerRemoteFactory create(Provider<HttpClient> clientProvider) {
    return new DiningOptionServerRemoteFactory(clientProvider);
  }

  /**
   * Bypasses the provider for callers that already have a client.
   */
  public static DiningOptionServerRemote newInstance(HttpClient client) {
    return new DiningOptionServerRemote(client);
  }
}
