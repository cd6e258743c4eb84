/*
 * Supplies GetPartialPaymentCase instances to Dagger from three providers: the processing-receipt
 * state repository, a TaskExecutor and a SchedulerProvider. create() returns the factory, and
 * get() resolves the providers each time and builds the use case through newInstance().
 */
package com.valsalia.domain.interactor.sale;

import com.valsalia.domain.repository.ProcessingReceiptStateRepository;

import dagger.internal.Factory;
import dagger.internal.Provider;

import concurrent.SchedulerProvider;
import concurrent.TaskExecutor;

public final class GetPartialPaymentCaseFactory implements Factory<GetPartialPaymentCase> {
  private final Provider<ProcessingReceiptStateRepository> processingReceiptStateRepositoryProvider;

  private final Provider<TaskExecutor> taskExecutorProvider;

  private final Provider<SchedulerProvider> schedulerProviderProvider;

  private GetPartialPaymentCaseFactory(
      Provider<ProcessingReceiptStateRepository> processingReceiptStateRepositoryProvider,
      Provider<TaskExecutor> taskExecutorProvider,
      Provider<SchedulerProvider> schedulerProviderProvider) {
    this.processingReceiptStateRepositoryProvider = processingReceiptStateRepositoryProvider;
    this.taskExecutorProvider = taskExecutorProvider;
    this.schedulerProviderProvider = schedulerProviderProvider;
  }

  /**
   * Does no caching: every call resolves the three providers again and returns a new
   * GetPartialPaymentCase.
   */
  @Override
  public GetPartialPaymentCase get() {
    return newInstance(processingReceiptStateRepositoryProvider.get(), taskExecutorProvider.get(), schedulerProviderProvider.get());
  }

  public static GetPartialPaymentCaseFactory create(
      Provider<ProcessingReceiptStateRepository> processingReceiptStateRepositoryProvider,
      Provider<TaskExecutor> taskExecutorProvider,
      Provider<SchedulerProvider> schedulerProviderProvider) {
    return new GetPartialPaymentCaseFactory(processingReceiptStateRepositoryProvider, taskExecutorProvider, schedulerProviderProvider);
  }

  /**
   * Builds the use case from values the caller already holds, in the order repository, executor,
   * scheduler.
   */
  public static GetPartialPaymentCase newInstance(
      ProcessingReceiptStateRepository processingReceiptStateRepository,
      TaskExecutor taskExecutor, SchedulerProvider schedulerProvider) {
    return new GetPartialPaymentCase(processingReceiptStateRepository, taskExecutor, schedulerProvider);
  }
}
