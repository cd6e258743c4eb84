/*
 * Builds SettingsServerRemote instances from a ServerCommunicator and a coroutine dispatcher, the
 * same two inputs CustomerDisplayServerRemoteFactory uses. create() stores both providers. get()
 * resolves them in order and passes them to newInstance, producing a new SettingsServerRemote per
 * call.
 */
package com.valsalia.data.remote.server;

import com.valsalia.data.communicator.ServerCommunicator;

import dagger.internal.Factory;
import dagger.internal.Provider;

import kotlinx.coroutines.CoroutineDispatcher;

public final class SettingsServerRemoteFactory implements Factory<SettingsServerRemote> {
  private final Provider<ServerCommunicator> communicatorProvider;

  private final Provider<CoroutineDispatcher> dispatcherProvider;

  private SettingsServerRemoteFactory(Provider<ServerCommunicator> communicatorProvider,
      Provider<CoroutineDispatcher> dispatcherProvider) {
    this.communicatorProvider = communicatorProvider;
    this.dispatcherProvider = dispatcherProvider;
  }

  @Override
  public SettingsServerRemote get() {
    return newInstance(communicatorProvider.get(), dispatcherProvider.get());
  }

  public static SettingsServerRemoteFactory create(
      Provider<ServerCommunicator> communicatorProvider,
      Provider<CoroutineDispatcher> dispatcherProvider) {
    return new SettingsServerRemoteFactory(communicatorProvider, dispatcherProvider);
  }

  /**
   * Takes the communicator first and the dispatcher second, matching both the constructor and
   * get(); callers with resolved values can use it directly.
   */
  public static SettingsServerRemote newInstance(ServerCommunicator communicator,
      CoroutineDispatcher dispatcher) {
    return new SettingsServerRemote(communicator, dispatcher);
  }
}
