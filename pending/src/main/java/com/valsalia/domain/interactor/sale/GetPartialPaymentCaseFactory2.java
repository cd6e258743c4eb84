/*
 * Builds GetPartialPaymentCase objects for Dagger's object graph from three providers: a receipt
 * repository, a task executor and a permission source. The graph first obtains the factory through
 * create, which only stores the providers. Each later get call pulls one value from every provider
 * and passes them to newInstance, where the use case's constructor runs. Every get returns a new
 * case object; whether its dependencies are shared depends on what the providers hand back.
 */
package com.valsalia.domain.interactor.sale;

import com.valsalia.domain.repository.ProcessingReceiptRepository;

import dagger.internal.Factory;
import dagger.internal.Provider;

import threading2.PermissionSource;
import threading2.TaskExecutor;

public final class GetPartialPaymentCaseFactory2 implements Factory<GetPartialPaymentCase> {
  private final Provider<ProcessingReceiptRepository> processingReceiptRepositoryProvider;

  private final Provider<TaskExecutor> taskExecutorProvider;

  private final Provider<PermissionSource> permissionSourceProvider;

  /**
   * Private, so create is the only way to build the factory. The providers are stored as given and
   * never checked, so a null provider fails only when get first runs.
   */
  private GetPartialPaymentCaseFactory2(
      Provider<ProcessingReceiptRepository> processingReceiptRepositoryProvider,
      Provider<TaskExecutor> taskExecutorProvider,
      Provider<PermissionSource> permissionSourceProvider) {
    this.processingReceiptRepositoryProvider = processingReceiptRepositoryProvider;
    this.taskExecutorProvider = taskExecutorProvider;
    this.permissionSourceProvider = permissionSourceProvider;
  }

  @Override
  public GetPartialPaymentCase get() {
    // Java evaluates arguments left to right, so the providers are queried in constructor order:
    // repository, executor, then permission source.
    return newInstance(
        processingReceiptRepositoryProvider.get(), taskExecutorProvider.get(), permissionSourceProvider.get());
  }

  public static GetPartialPaymentCaseFactory2 create(
      Provider<ProcessingReceiptRepository> processingReceiptRepositoryProvider,
      Provider<TaskExecutor> taskExecutorProvider,
      Provider<PermissionSource> permissionSourceProvider) {
    return new GetPartialPaymentCaseFactory2(processingReceiptRepositoryProvider, taskExecutorProvider, permissionSourceProvider);
  }

  /**
   * Lets a caller that already holds the three dependencies build the case directly, without the
   * providers.
   */
  public static GetPartialPaymentCase newInstance(ProcessingReceiptRepository processingReceiptRepository,
      TaskExecutor taskExecutor, PermissionSource permissionSource) {
    return new GetPartialPaymentCase(processingReceiptRepository, taskExecutor, permissionSource);
  }
}
