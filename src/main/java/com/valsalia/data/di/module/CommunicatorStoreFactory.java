/*
 * Feeds a ServerResponseRegistry and a concurrent.TaskExecutor into
 * DataModule.provideWebSocketGateway to produce the ReactiveGateway. get() resolves both, and the
 * static method checks the result for null.
 */
package com.valsalia.data.di.module;

import app.data.reactive.ReactiveGateway;

import com.valsalia.data.communicator.ServerResponseRegistry;

import concurrent.TaskExecutor;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.Provider;

/**
 * Supplies ReactiveGateway through DataModule.provideWebSocketGateway, built from a
 * ServerResponseRegistry and a TaskExecutor.
 */
public final class CommunicatorStoreFactory implements Factory<ReactiveGateway> {
  private final DataModule module;

  private final Provider<ServerResponseRegistry> sourceProvider;

  /**
   * Named storageProvider, but it yields the TaskExecutor from the concurrent package. That is a
   * separate type from the threading2.TaskExecutor supplied by LocalStorageFactory and
   * RemoteStorageFactory.
   */
  private final Provider<TaskExecutor> storageProvider;

  private CommunicatorStoreFactory(
      DataModule module,
      Provider<ServerResponseRegistry> sourceProvider,
      Provider<TaskExecutor> storageProvider) {
    this.module = module;
    this.sourceProvider = sourceProvider;
    this.storageProvider = storageProvider;
  }

  @Override
  public ReactiveGateway get() {
    return provideCommunicatorStore(module, sourceProvider.get(), storageProvider.get());
  }

  public static CommunicatorStoreFactory create(
      DataModule module,
      Provider<ServerResponseRegistry> sourceProvider,
      Provider<TaskExecutor> storageProvider) {
    return new CommunicatorStoreFactory(module, sourceProvider, storageProvider);
  }

  /**
   * The registry goes first and the executor second, matching the module method. A null gateway
   * throws NullPointerException.
   */
  public static ReactiveGateway provideCommunicatorStore(
      DataModule instance, ServerResponseRegistry source, TaskExecutor storage) {
    return Preconditions.checkNotNullFromProvides(
        instance.provideWebSocketGateway(source, storage));
  }
}
