package com.valsalia.data.di.module;

import com.valsalia.data.communicator.ServerResponseRegistry;
import com.valsalia.data.communicator.WebSocketCommunicator;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.Provider;

/**
 * Binds ServerResponseRegistry through NetModule rather than DataModule. The registry is whatever
 * the module method returns, given the WebSocketCommunicator as its only input.
 */
public final class CommunicatorFactory implements Factory<ServerResponseRegistry> {
  private final NetModule module;

  private final Provider<WebSocketCommunicator> communicatorProvider;

  private CommunicatorFactory(NetModule module,
      Provider<WebSocketCommunicator> communicatorProvider) {
    this.module = module;
    this.communicatorProvider = communicatorProvider;
  }

  public static CommunicatorFactory create(NetModule module,
      Provider<WebSocketCommunicator> communicatorProvider) {
    return new CommunicatorFactory(module, communicatorProvider);
  }

  /**
   * A null result throws rather than reaching injection sites.
   */
  public static ServerResponseRegistry provideCommunicator(NetModule module,
      WebSocketCommunicator webSocketCommunicator) {
    return Preconditions.checkNotNullFromProvides(module.provideCommunicator(webSocketCommunicator));
  }

  @Override
  public ServerResponseRegistry get() {
    return provideCommunicator(module, communicatorProvider.get());
  }
}
