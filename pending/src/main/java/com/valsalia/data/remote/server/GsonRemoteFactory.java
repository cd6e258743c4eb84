/*
 * Builds a LogEventRemote from a ServerCommunicator and a Gson, resolving both through providers
 * each time get() runs, so every call yields a separate LogEventRemote.
 */
package com.valsalia.data.remote.server;

import com.google.gson.Gson;
import com.valsalia.data.communicator.ServerCommunicator;

import dagger.internal.Factory;
import dagger.internal.Provider;

public final class GsonRemoteFactory implements Factory<LogEventRemote> {
  private final Provider<ServerCommunicator> communicatorProvider;

  private final Provider<Gson> gsonProvider;

  private GsonRemoteFactory(Provider<ServerCommunicator> communicatorProvider,
      Provider<Gson> gsonProvider) {
    this.communicatorProvider = communicatorProvider;
    this.gsonProvider = gsonProvider;
  }

  @Override
  public LogEventRemote get() {
    // Java evaluates arguments left to right, so the communicator provider is queried before the
    // Gson provider. That order matches newInstance's parameter list and must stay aligned with
    // it.
    return newInstance(communicatorProvider.get(), gsonProvider.get());
  }

  public static GsonRemoteFactory create(Provider<ServerCommunicator> communicatorProvider,
      Provider<Gson> gsonProvider) {
    return new GsonRemoteFactory(communicatorProvider, gsonProvider);
  }

  public static LogEventRemote newInstance(ServerCommunicator communicator, Gson gson) {
    return new LogEventRemote(communicator, gson);
  }
}
