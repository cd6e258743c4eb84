/*
 * Builds SynchronizeOpenReceiptsCase objects for Dagger by holding four providers and resolving
 * them whenever get is called. The static create method supplies the wiring, while
 * newSynchronizeOpenReceiptsCase builds an object directly from dependencies that are already
 * resolved. Because get delegates to it, both paths reach the same constructor call.
 */
package com.valsalia.domain.interactor.openreceipts;

import com.valsalia.domain.interactor.processor.ReceiptProcessor;
import com.valsalia.domain.service.OpenReceiptsSynchronizer;

import dagger.internal.Factory;
import dagger.internal.Provider;

import threading2.PermissionSource;
import threading2.TaskExecutor;

public final class SyncOpenReceiptsCaseFactory implements Factory<SynchronizeOpenReceiptsCase> {
  private final Provider<ReceiptProcessor> receiptProcessorProvider;

  private final Provider<OpenReceiptsSynchronizer> synchronizerProvider;

  private final Provider<TaskExecutor> postExecutionThreadProvider;

  private final Provider<PermissionSource> threadExecutorProvider;

  /**
   * Private, so instances come only from create.
   */
  private SyncOpenReceiptsCaseFactory(
      Provider<ReceiptProcessor> receiptProcessorProvider, Provider<OpenReceiptsSynchronizer> synchronizerProvider, Provider<TaskExecutor> postExecutionThreadProvider, Provider<PermissionSource> threadExecutorProvider) {  
    this.receiptProcessorProvider = receiptProcessorProvider;
    this.synchronizerProvider = synchronizerProvider;
    this.postExecutionThreadProvider = postExecutionThreadProvider;
    this.threadExecutorProvider = threadExecutorProvider;
  }

  @Override public SynchronizeOpenReceiptsCase get() {  
    // Each call asks every provider again, so whether dependencies are shared or fresh depends on
    // how their providers are scoped.
    return newSynchronizeOpenReceiptsCase(receiptProcessorProvider.get(), synchronizerProvider.get(), postExecutionThreadProvider.get(), threadExecutorProvider.get());
  }

  public static SyncOpenReceiptsCaseFactory create(Provider<ReceiptProcessor> receiptProcessorProvider, Provider<OpenReceiptsSynchronizer> synchronizerProvider, Provider<TaskExecutor> postExecutionThreadProvider, Provider<PermissionSource> threadExecutorProvider) {  
    return new SyncOpenReceiptsCaseFactory(receiptProcessorProvider, synchronizerProvider, postExecutionThreadProvider, threadExecutorProvider);
  }

  public static SynchronizeOpenReceiptsCase newSynchronizeOpenReceiptsCase(ReceiptProcessor receiptProcessor, OpenReceiptsSynchronizer synchronizer, TaskExecutor postExecutionThread, PermissionSource threadExecutor) {  
    // Argument order follows the constructor: processor, synchronizer, TaskExecutor, then
    // PermissionSource.
    return new SynchronizeOpenReceiptsCase(receiptProcessor, synchronizer, postExecutionThread, threadExecutor);
  }
}
