/*
 * Supplies a ServerConnection for injection by resolving a WebSocketCommunicator and passing it to
 * NetModule.provideWebSocketCommunicator. The factory holds only the module and one provider, so
 * each get() resolves the communicator again and makes a new module call.
 */
package com.valsalia.data.di.module;

import com.valsalia.data.communicator.ServerConnection;
import com.valsalia.data.communicator.WebSocketCommunicator;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.Provider;

public final class WebSocketCommunicatorFactory2 implements Factory<ServerConnection> {
  private final NetModule module;

  private final Provider<WebSocketCommunicator> communicatorProvider;

  private WebSocketCommunicatorFactory2(NetModule module,
      Provider<WebSocketCommunicator> communicatorProvider) {
    this.module = module;
    this.communicatorProvider = communicatorProvider;
  }

  @Override
  public ServerConnection get() {
    return provideWebSocketCommunicator(module, communicatorProvider.get());
  }

  public static WebSocketCommunicatorFactory2 create(NetModule module,
      Provider<WebSocketCommunicator> communicatorProvider) {
    return new WebSocketCommunicatorFactory2(module, communicatorProvider);
  }

  public static ServerConnection provideWebSocketCommunicator(NetModule instance,
      WebSocketCommunicator communicator) {
    // The module receives the communicator and returns the ServerConnection binding; a null from
    // it raises a NullPointerException.
    return Preconditions.checkNotNullFromProvides(instance.provideWebSocketCommunicator(communicator));
  }
}
