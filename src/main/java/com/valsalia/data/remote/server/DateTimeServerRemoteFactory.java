/*
 * Supplies DateTimeServerRemote objects, each constructed around the HttpClient the stored
 * provider yields when get() runs; nothing is resolved at create() time.
 */
package com.valsalia.data.remote.server;

import dagger.internal.Factory;
import dagger.internal.Provider;

import io.ktor.client.HttpClient;

public final class DateTimeServerRemoteFactory implements Factory<DateTimeServerRemote> {
  private final Provider<HttpClient> clientProvider;

  private DateTimeServerRemoteFactory(Provider<HttpClient> clientProvider) {
    this.clientProvider = clientProvider;
  }

  @Override
  public DateTimeServerRemote get() {
    return newInstance(clientProvider.get());
  }

  public static DateTimeServerRemoteFactory create(Provider<HttpClient> clientProvider) {
    return new DateTimeServerRemoteFactory(clientProvider);
  }

  /**
   * Callers holding an HttpClient can construct a DateTimeServerRemote here without a factory
   * instance.
   */
  public static DateTimeServerRemote newInstance(HttpClient client) {
    return new DateTimeServerRemote(client);
  }
}
