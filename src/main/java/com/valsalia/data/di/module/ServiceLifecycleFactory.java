/*
 * Supplies ServiceLifecycle from ServiceModule.Companion.createWebSocketGateway, which is fed a
 * ServerResponseRegistry and an OpenReceiptsSynchronizer. The call goes through the Kotlin
 * companion object rather than a module instance, so the factory holds only the two providers. At
 * each get(), the registry is resolved first.
 */
package com.valsalia.data.di.module;

import com.valsalia.data.communicator.ServerResponseRegistry;
import com.valsalia.domain.service.OpenReceiptsSynchronizer;
import com.valsalia.domain.service.ServiceLifecycle;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.Provider;

public final class ServiceLifecycleFactory implements Factory<ServiceLifecycle> {
  private final Provider<ServerResponseRegistry> registryProvider;

  private final Provider<OpenReceiptsSynchronizer> synchronizerProvider;

  private ServiceLifecycleFactory(Provider<ServerResponseRegistry> registryProvider,
      Provider<OpenReceiptsSynchronizer> synchronizerProvider) {
    this.registryProvider = registryProvider;
    this.synchronizerProvider = synchronizerProvider;
  }

  public static ServiceLifecycleFactory create(
      Provider<ServerResponseRegistry> registryProvider,
      Provider<OpenReceiptsSynchronizer> synchronizerProvider) {
    return new ServiceLifecycleFactory(registryProvider, synchronizerProvider);
  }

  /**
   * Named for the lifecycle type, while the module method creates a gateway. It can be called
   * directly, and a null gateway throws NullPointerException.
   */
  public static ServiceLifecycle provideServiceLifecycle(ServerResponseRegistry registry,
      OpenReceiptsSynchronizer synchronizer) {
    return Preconditions.checkNotNullFromProvides(ServiceModule.Companion.createWebSocketGateway(registry, synchronizer));
  }

  @Override
  public ServiceLifecycle get() {
    return provideServiceLifecycle(registryProvider.get(), synchronizerProvider.get());
  }
}
