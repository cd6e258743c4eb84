/*
 * Creates PredefinedTicketsServerRemote objects, each wrapping the HttpClient that the stored
 * provider returns when get() is called. The provider is not touched when create() runs.
 */
package com.valsalia.data.remote.server;

import dagger.internal.Factory;
import dagger.internal.Provider;

import io.ktor.client.HttpClient;

public final class PredefinedTicketsServerRemoteFactory implements Factory<PredefinedTicketsServerRemote> {
  private final Provider<HttpClient> clientProvider;

  private PredefinedTicketsServerRemoteFactory(Provider<HttpClient> clientProvider) {
    this.clientProvider = clientProvider;
  }

  @Override
  public PredefinedTicketsServerRemote get() {
    return newInstance(clientProvider.get());
  }

  public static PredefinedTicketsServerRemoteFactory create(Provider<HttpClient> clientProvider) {
    return new PredefinedTicketsServerRemoteFactory(clientProvider);
  }

  /**
   * Static constructor path for callers that already have an HttpClient and do not need the
   * factory.
   */
  public static PredefinedTicketsServerRemote newInstance(HttpClient client) {
    return new PredefinedTicketsServerRemote(client);
  }
}
