/*
 * Wraps a provider of Ktor HttpClient and turns each get() call into a new CustomerServerRemote
 * built around the client that provider returns. create() is the only entry point because the
 * constructor is private.
 */
package com.valsalia.data.remote.server;

import dagger.internal.Factory;
import dagger.internal.Provider;

import io.ktor.client.HttpClient;

public final class CustomerServerRemoteFactory implements Factory<CustomerServerRemote> {
  private final Provider<HttpClient> clientProvider;

  private CustomerServerRemoteFactory(Provider<HttpClient> clientProvider) {
    this.clientProvider = clientProvider;
  }

  @Override
  public CustomerServerRemote get() {
    return newInstance(clientProvider.get());
  }

  public static CustomerServerRemoteFactory create(Provider<HttpClient> clientProvider) {
    return new CustomerServerRemoteFactory(clientProvider);
  }

  /**
   * Static path that skips the provider entirely.
   */
  public static CustomerServerRemote newInstance(HttpClient client) {
    return new CustomerServerRemote(client);
  }
}
