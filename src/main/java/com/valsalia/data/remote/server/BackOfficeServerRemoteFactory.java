/*
 * Produces BackOfficeServerRemote objects from a Ktor HttpClient. create() captures the client
 * provider, and every get() queries it and returns a new BackOfficeServerRemote.
 */
package com.valsalia.data.remote.server;

import dagger.internal.Factory;
import dagger.internal.Provider;

import io.ktor.client.HttpClient;

public final class BackOfficeServerRemoteFactory implements Factory<BackOfficeServerRemote> {
  private final Provider<HttpClient> clientProvider;

  private BackOfficeServerRemoteFactory(Provider<HttpClient> clientProvider) {
    this.clientProvider = clientProvider;
  }

  @Override
  public BackOfficeServerRemote get() {
    return newInstance(clientProvider.get());
  }

  public static BackOfficeServerRemoteFactory create(Provider<HttpClient> clientProvider) {
    return new BackOfficeServerRemoteFactory(clientProvider);
  }

  /**
   * Usable directly when an HttpClient is already at hand.
   */
  public static BackOfficeServerRemote newInstance(HttpClient client) {
    return new BackOfficeServerRemote(client);
  }
}
