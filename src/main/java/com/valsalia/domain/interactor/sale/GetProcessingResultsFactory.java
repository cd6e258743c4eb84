/*
 * Supplies GetProcessingResults instances to Dagger. create wraps a receipt repository provider, a
 * task executor provider and a permission source provider, and get draws one value from each on
 * every call. Those values go through newInstance into the constructor in the order repository,
 * executor, permission source. No instance is cached here, so repeated get calls yield distinct
 * GetProcessingResults objects.
 */
package com.valsalia.domain.interactor.sale;

import com.valsalia.domain.repository.ProcessingReceiptRepository;

import dagger.internal.Factory;
import dagger.internal.Provider;

import threading2.PermissionSource;
import threading2.TaskExecutor;

public final class GetProcessingResultsFactory implements Factory<GetProcessingResults> {
  private final Provider<ProcessingReceiptRepository> processingReceiptRepositoryProvider;

  private final Provider<TaskExecutor> taskExecutorProvider;

  private final Provider<PermissionSource> permissionSourceProvider;

  /**
   * Only create calls this constructor. It keeps the three providers unchecked, so a null provider
   * surfaces as a NullPointerException at get time rather than at creation.
   */
  private GetProcessingResultsFactory(
      Provider<ProcessingReceiptRepository> processingReceiptRepositoryProvider,
      Provider<TaskExecutor> taskExecutorProvider,
      Provider<PermissionSource> permissionSourceProvider) {
    this.processingReceiptRepositoryProvider = processingReceiptRepositoryProvider;
    this.taskExecutorProvider = taskExecutorProvider;
    this.permissionSourceProvider = permissionSourceProvider;
  }

  @Override
  public GetProcessingResults get() {
    // Each call runs every provider's get once, from left to right, then builds a new use case
    // from the results.
    return newInstance(
        processingReceiptRepositoryProvider.get(), taskExecutorProvider.get(), permissionSourceProvider.get());
  }

  public static GetProcessingResultsFactory create(
      Provider<ProcessingReceiptRepository> processingReceiptRepositoryProvider,
      Provider<TaskExecutor> taskExecutorProvider,
      Provider<PermissionSource> permissionSourceProvider) {
    return new GetProcessingResultsFactory(processingReceiptRepositoryProvider, taskExecutorProvider, permissionSourceProvider);
  }

  /**
   * Static entry point for building the use case from ready dependencies without going through any
   * provider.
   */
  public static GetProcessingResults newInstance(ProcessingReceiptRepository processingReceiptRepository,
      TaskExecutor taskExecutor, PermissionSource permissionSource) {
    return new GetProcessingResults(processingReceiptRepository, taskExecutor, permissionSource);
  }
}
