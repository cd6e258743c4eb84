package com.valsalia.data.di.module;

import com.valsalia.data.communicator.ServerResponseRegistry;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.Provider;

import concurrent.TaskExecutor;

import app.refund.remote.RefundSyncer;

/**
 * Supplies RefundSyncer from DataModule.provideWebSocketGateway, which needs a
 * ServerResponseRegistry and a TaskExecutor.
 */
public final class ReceiptCacheFactory implements Factory<RefundSyncer> {
  private final DataModule module;

  private final Provider<ServerResponseRegistry> communicatorProvider;

  private final Provider<TaskExecutor> sessionProvider;

  private ReceiptCacheFactory(DataModule module,
      Provider<ServerResponseRegistry> communicatorProvider,
      Provider<TaskExecutor> sessionProvider) {
    this.module = module;
    this.communicatorProvider = communicatorProvider;
    this.sessionProvider = sessionProvider;
  }

  public static ReceiptCacheFactory create(DataModule module,
      Provider<ServerResponseRegistry> communicatorProvider,
      Provider<TaskExecutor> sessionProvider) {
    return new ReceiptCacheFactory(module, communicatorProvider, sessionProvider);
  }

  /**
   * Throws NullPointerException if the module method returns null.
   */
  public static RefundSyncer provideReceiptCache(DataModule instance,
      ServerResponseRegistry communicator, TaskExecutor session) {
    return Preconditions.checkNotNullFromProvides(instance.provideWebSocketGateway(communicator, session));
  }

  /**
   * Each call resolves the registry, then the executor, then asks the module. Nothing is cached
   * here.
   */
  @Override
  public RefundSyncer get() {
    return provideReceiptCache(module, communicatorProvider.get(), sessionProvider.get());
  }
}
