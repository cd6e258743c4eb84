/*
 * Produces TabServerRemote objects from a provider of Ktor HttpClient; each get() resolves the
 * provider anew and constructs a separate TabServerRemote.
 */
package com.valsalia.data.remote.server;

import dagger.internal.Factory;
import dagger.internal.Provider;

import io.ktor.client.HttpClient;

public final class TabServerRemoteFactory implements Factory<TabServerRemote> {
  private final Provider<HttpClient> clientProvider;

  private TabServerRemoteFactory(Provider<HttpClient> clientProvider) {
    this.clientProvider = clientProvider;
  }

  @Override
  public TabServerRemote get() {
    return newInstance(clientProvider.get());
  }

  public static TabServerRemoteFactory create(Provider<HttpClient> clientProvider) {
    return new TabServerRemoteFactory(clientProvider);
  }

  /**
   * Static path that constructs directly from a client already in hand.
   */
  public static TabServerRemote newInstance(HttpClient client) {
    return new TabServerRemote(client);
  }
}
