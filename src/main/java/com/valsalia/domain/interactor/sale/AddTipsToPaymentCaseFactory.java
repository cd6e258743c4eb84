/*
 * Supplies AddTipsToPaymentCase instances to Dagger from three providers: the processing-receipt
 * state repository, a TaskExecutor and a SchedulerProvider. create() builds the factory, and each
 * get() resolves the providers in order and passes them to newInstance(), which constructs a new
 * use case.
 */
package com.valsalia.domain.interactor.sale;

import com.valsalia.domain.repository.ProcessingReceiptStateRepository;

import dagger.internal.Factory;
import dagger.internal.Provider;

import concurrent.SchedulerProvider;
import concurrent.TaskExecutor;

public final class AddTipsToPaymentCaseFactory implements Factory<AddTipsToPaymentCase> {
  private final Provider<ProcessingReceiptStateRepository> processingReceiptStateRepositoryProvider;

  private final Provider<TaskExecutor> taskExecutorProvider;

  private final Provider<SchedulerProvider> schedulerProviderProvider;

  private AddTipsToPaymentCaseFactory(
      Provider<ProcessingReceiptStateRepository> processingReceiptStateRepositoryProvider,
      Provider<TaskExecutor> taskExecutorProvider,
      Provider<SchedulerProvider> schedulerProviderProvider) {
    this.processingReceiptStateRepositoryProvider = processingReceiptStateRepositoryProvider;
    this.taskExecutorProvider = taskExecutorProvider;
    this.schedulerProviderProvider = schedulerProviderProvider;
  }

  /**
   * Queries the three providers once per call. Nothing is cached, so every call returns a separate
   * AddTipsToPaymentCase.
   */
  @Override
  public AddTipsToPaymentCase get() {
    return newInstance(processingReceiptStateRepositoryProvider.get(), taskExecutorProvider.get(), schedulerProviderProvider.get());
  }

  public static AddTipsToPaymentCaseFactory create(
      Provider<ProcessingReceiptStateRepository> processingReceiptStateRepositoryProvider,
      Provider<TaskExecutor> taskExecutorProvider,
      Provider<SchedulerProvider> schedulerProviderProvider) {
    return new AddTipsToPaymentCaseFactory(processingReceiptStateRepositoryProvider, taskExecutorProvider, schedulerProviderProvider);
  }

  /**
   * Allows construction without providers when the repository, executor and scheduler are already
   * at hand. The parameter order matches the use-case constructor.
   */
  public static AddTipsToPaymentCase newInstance(
      ProcessingReceiptStateRepository processingReceiptStateRepository,
      TaskExecutor taskExecutor, SchedulerProvider schedulerProvider) {
    return new AddTipsToPaymentCase(processingReceiptStateRepository, taskExecutor, schedulerProvider);
  }
}
