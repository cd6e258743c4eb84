/*
 * create() is the only way to build the factory because its constructor is private. get() passes
 * both resolved values straight to newInstance, and each call constructs a separate
 * WebSocketService.
 */
package com.valsalia.data.gateway.websocket;

import com.valsalia.data.communicator.ServerResponseRegistry;
import com.valsalia.domain.repository.OwnerProfileRepository;

import dagger.internal.Factory;
import dagger.internal.Provider;

/**
 * Builds WebSocketService instances from a ServerResponseRegistry and an OwnerProfileRepository. It
 * holds only providers, so nothing is resolved until get() runs.
 */
public final class WebSocketServiceFactory implements Factory<WebSocketService> {
  /**
   * The field named communicatorProvider supplies the ServerResponseRegistry, which becomes
   * WebSocketService's first constructor argument.
   */
  private final Provider<ServerResponseRegistry> communicatorProvider;

  private final Provider<OwnerProfileRepository> sessionRepositoryProvider;

  private WebSocketServiceFactory(Provider<ServerResponseRegistry> communicatorProvider,
      Provider<OwnerProfileRepository> sessionRepositoryProvider) {
    this.communicatorProvider = communicatorProvider;
    this.sessionRepositoryProvider = sessionRepositoryProvider;
  }

  @Override
  public WebSocketService get() {
    return newInstance(communicatorProvider.get(), sessionRepositoryProvider.get());
  }

  public static WebSocketServiceFactory create(Provider<ServerResponseRegistry> communicatorProvider,
      Provider<OwnerProfileRepository> sessionRepositoryProvider) {
    return new WebSocketServiceFactory(communicatorProvider, sessionRepositoryProvider);
  }

  /**
   * Static, so code that already holds a ServerResponseRegistry and an OwnerProfileRepository can
   * build a WebSocketService without any providers.
   */
  public static WebSocketService newInstance(ServerResponseRegistry communicator,
      OwnerProfileRepository sessionRepository) {
    return new WebSocketService(communicator, sessionRepository);
  }
}
