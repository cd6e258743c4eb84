/*
 * Produces FavoritesServerRemote instances from a single HttpClient dependency, which is looked up
 * through the stored provider on each get() rather than once at create() time.
 */
package com.valsalia.data.remote.server;

import dagger.internal.Factory;
import dagger.internal.Provider;

import io.ktor.client.HttpClient;

public final class FavoritesServerRemoteFactory implements Factory<FavoritesServerRemote> {
  private final Provider<HttpClient> clientProvider;

  private FavoritesServerRemoteFactory(Provider<HttpClient> clientProvider) {
    this.clientProvider = clientProvider;
  }

  @Override
  public FavoritesServerRemote get() {
    return newInstance(clientProvider.get());
  }

  public static FavoritesServerRemoteFactory create(Provider<HttpClient> clientProvider) {
    return new FavoritesServerRemoteFactory(clientProvider);
  }

  /**
   * Static shortcut that constructs directly from a supplied client.
   */
  public static FavoritesServerRemote newInstance(HttpClient client) {
    return new FavoritesServerRemote(client);
  }
}
