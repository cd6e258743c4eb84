/*
 * Supplies ServerEventLogRemote objects for Dagger injection: get() asks each stored provider for
 * a ServerCommunicator and a Gson and hands both to newInstance.
 */
package com.valsalia.data.remote.server;

import com.google.gson.Gson;
import com.valsalia.data.communicator.ServerCommunicator;

import dagger.internal.Factory;
import dagger.internal.Provider;

@SuppressWarnings({
    "unchecked",
    "rawtypes"
})
public final class HistoryServerRemoteFactory implements Factory<ServerEventLogRemote> {
  private final Provider<ServerCommunicator> communicatorProvider;

  private final Provider<Gson> gsonProvider;

  // Private, so instances come only from create.
  private HistoryServerRemoteFactory(Provider<ServerCommunicator> communicatorProvider,
      Provider<Gson> gsonProvider) {
    this.communicatorProvider = communicatorProvider;
    this.gsonProvider = gsonProvider;
  }

  @Override
  public ServerEventLogRemote get() {
    // Providers are queried on every call, so reuse of the dependencies depends on their scoping.
    return newInstance(communicatorProvider.get(), gsonProvider.get());
  }

  public static HistoryServerRemoteFactory create(Provider<ServerCommunicator> communicatorProvider,
      Provider<Gson> gsonProvider) {
    return new HistoryServerRemoteFactory(communicatorProvider, gsonProvider);
  }

  // Builds the remote directly from ready dependencies, bypassing the providers.
  public static ServerEventLogRemote newInstance(ServerCommunicator communicator, Gson gson) {
    return new ServerEventLogRemote(communicator, gson);
  }
}
