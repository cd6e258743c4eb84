/*
 * Supplies OwnerServerRemote objects built from LookupTables, DeviceInfo and a Ktor HttpClient, in
 * that order. create() stores one provider for each. get() resolves them left to right and passes
 * the values to newInstance, so every call yields a new OwnerServerRemote.
 */
package com.valsalia.data.remote.server;

import com.valsalia.domain.service.DeviceInfo;
import com.valsalia.domain.service.LookupTables;

import dagger.internal.Factory;
import dagger.internal.Provider;

import io.ktor.client.HttpClient;

public final class OwnerServerRemoteFactory implements Factory<OwnerServerRemote> {
  private final Provider<LookupTables> syncServiceProvider;

  private final Provider<DeviceInfo> sessionServiceProvider;

  private final Provider<HttpClient> clientProvider;

  private OwnerServerRemoteFactory(Provider<LookupTables> syncServiceProvider,
      Provider<DeviceInfo> sessionServiceProvider, Provider<HttpClient> clientProvider) {
    this.syncServiceProvider = syncServiceProvider;
    this.sessionServiceProvider = sessionServiceProvider;
    this.clientProvider = clientProvider;
  }

  @Override
  public OwnerServerRemote get() {
    return newInstance(syncServiceProvider.get(), sessionServiceProvider.get(), clientProvider.get());
  }

  public static OwnerServerRemoteFactory create(Provider<LookupTables> syncServiceProvider,
      Provider<DeviceInfo> sessionServiceProvider, Provider<HttpClient> clientProvider) {
    return new OwnerServerRemoteFactory(syncServiceProvider, sessionServiceProvider, clientProvider);
  }

  /**
   * Unlike the other HttpClient-based factories here, this one takes the client as the last
   * argument, not the first; callers passing values directly must follow this order.
   */
  public static OwnerServerRemote newInstance(LookupTables syncService,
      DeviceInfo sessionService, HttpClient client) {
    return new OwnerServerRemote(syncService, sessionService, client);
  }
}
