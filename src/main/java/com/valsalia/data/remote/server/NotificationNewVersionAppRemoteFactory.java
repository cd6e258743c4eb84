/*
 * Builds NotificationNewVersionAppRemote instances around an HttpClient. The private constructor
 * forces use of create(), and get() asks the stored provider for a client on every call before
 * constructing a new instance.
 */
package com.valsalia.data.remote.server;

import dagger.internal.Factory;
import dagger.internal.Provider;

import io.ktor.client.HttpClient;

public final class NotificationNewVersionAppRemoteFactory implements Factory<NotificationNewVersionAppRemote> {
  private final Provider<HttpClient> clientProvider;

  private NotificationNewVersionAppRemoteFactory(Provider<HttpClient> clientProvider) {
    this.clientProvider = clientProvider;
  }

  @Override
  public NotificationNewVersionAppRemote get() {
    return newInstance(clientProvider.get());
  }

  public static NotificationNewVersionAppRemoteFactory create(Provider<HttpClient> clientProvider) {
    return new NotificationNewVersionAppRemoteFactory(clientProvider);
  }

  /**
   * Static variant that takes the client directly.
   */
  public static NotificationNewVersionAppRemote newInstance(HttpClient client) {
    return new NotificationNewVersionAppRemote(client);
  }
}
