/*
 * Builds CustomerDisplayServerRemote instances from a ServerCommunicator and a coroutine
 * dispatcher. Both providers are stored when create() runs and resolved only inside get(),
 * communicator first. Each call constructs a new CustomerDisplayServerRemote from whatever the
 * providers return at that moment.
 */
package com.valsalia.data.remote.server;

import com.valsalia.data.communicator.ServerCommunicator;

import dagger.internal.Factory;
import dagger.internal.Provider;

import kotlinx.coroutines.CoroutineDispatcher;

public final class CustomerDisplayServerRemoteFactory implements Factory<CustomerDisplayServerRemote> {
  private final Provider<ServerCommunicator> communicatorProvider;

  private final Provider<CoroutineDispatcher> dispatcherProvider;

  private CustomerDisplayServerRemoteFactory(Provider<ServerCommunicator> communicatorProvider,
      Provider<CoroutineDispatcher> dispatcherProvider) {
    this.communicatorProvider = communicatorProvider;
    this.dispatcherProvider = dispatcherProvider;
  }

  @Override
  public CustomerDisplayServerRemote get() {
    return newInstance(communicatorProvider.get(), dispatcherProvider.get());
  }

  public static CustomerDisplayServerRemoteFactory create(
      Provider<ServerCommunicator> communicatorProvider,
      Provider<CoroutineDispatcher> dispatcherProvider) {
    return new CustomerDisplayServerRemoteFactory(communicatorProvider, dispatcherProvider);
  }

  /**
   * Parameter order here must match the constructor and the order used in get(); the two types
   * differ, so a swap would not compile.
   */
  public static CustomerDisplayServerRemote newInstance(ServerCommunicator communicator,
      CoroutineDispatcher dispatcher) {
    return new CustomerDisplayServerRemote(communicator, dispatcher);
  }
}
