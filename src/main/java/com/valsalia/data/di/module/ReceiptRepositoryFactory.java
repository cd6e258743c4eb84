/*
 * A one-dependency Dagger factory. create keeps the module and a ServerResponseRegistry provider.
 * get resolves the registry and passes it to the static provideReceiptRepository, which returns
 * the module's EventSink after a null check. The registry is the type that
 * CommunicatorFactory.ResponseRegistry produces from a WebSocketCommunicator.
 */
package com.valsalia.data.di.module;

import com.valsalia.data.communicator.ServerResponseRegistry;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.Provider;

import app.data.reactive.EventSink;

/**
 * Supplies EventSink from DataModule.provideWebSocketDeviceGateway, given a
 * ServerResponseRegistry. ReceiptCacheFactory feeds the same registry type to a different method.
 */
public final class ReceiptRepositoryFactory implements Factory<EventSink> {
  private final DataModule module;

  /**
   * The registry is resolved lazily, only when get runs, so constructing this factory does not
   * touch it.
   */
  private final Provider<ServerResponseRegistry> communicatorProvider;

  private ReceiptRepositoryFactory(DataModule module,
      Provider<ServerResponseRegistry> communicatorProvider) {
    this.module = module;
    this.communicatorProvider = communicatorProvider;
  }

  public static ReceiptRepositoryFactory create(DataModule module,
      Provider<ServerResponseRegistry> communicatorProvider) {
    return new ReceiptRepositoryFactory(module, communicatorProvider);
  }

  public static EventSink provideReceiptRepository(DataModule instance,
      ServerResponseRegistry communicator) {
    return Preconditions.checkNotNullFromProvides(instance.provideWebSocketDeviceGateway(communicator));
  }

  @Override
  public EventSink get() {
    return provideReceiptRepository(module, communicatorProvider.get());
  }
}
