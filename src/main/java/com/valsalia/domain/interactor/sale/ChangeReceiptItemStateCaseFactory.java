/*
 * Supplies PaymentStateInteractor objects, whatever the class name says, from a
 * ProcessingReceiptStateRepository and the TaskExecutor and SchedulerProvider pair; get resolves
 * the three providers and builds a new interactor through newInstance.
 */
package com.valsalia.domain.interactor.sale;

import com.valsalia.domain.repository.ProcessingReceiptStateRepository;

import concurrent.SchedulerProvider;
import concurrent.TaskExecutor;

import dagger.internal.Factory;
import dagger.internal.Provider;

/**
 * The produced type is PaymentStateInteractor, so code that injects this factory receives that
 * interactor.
 */
public final class ChangeReceiptItemStateCaseFactory implements Factory<PaymentStateInteractor> {
  private final Provider<ProcessingReceiptStateRepository> receiptRepositoryProvider;

  private final Provider<TaskExecutor> threadExecutorProvider;

  private final Provider<SchedulerProvider> postExecutionThreadProvider;

  /**
   * Private and check-free; providers are stored exactly as passed to create.
   */
  private ChangeReceiptItemStateCaseFactory(
      Provider<ProcessingReceiptStateRepository> receiptRepositoryProvider,
      Provider<TaskExecutor> threadExecutorProvider,
      Provider<SchedulerProvider> postExecutionThreadProvider) {
    this.receiptRepositoryProvider = receiptRepositoryProvider;
    this.threadExecutorProvider = threadExecutorProvider;
    this.postExecutionThreadProvider = postExecutionThreadProvider;
  }

  /**
   * Calls the three providers left to right on each invocation; an exception from any of them
   * stops construction.
   */
  @Override
  public PaymentStateInteractor get() {
    return newInstance(receiptRepositoryProvider.get(), threadExecutorProvider.get(), postExecutionThreadProvider.get());
  }

  /**
   * Only public way to create the factory.
   */
  public static ChangeReceiptItemStateCaseFactory create(
      Provider<ProcessingReceiptStateRepository> receiptRepositoryProvider,
      Provider<TaskExecutor> threadExecutorProvider,
      Provider<SchedulerProvider> postExecutionThreadProvider) {
    return new ChangeReceiptItemStateCaseFactory(receiptRepositoryProvider, threadExecutorProvider, postExecutionThreadProvider);
  }

  /**
   * Constructs a new PaymentStateInteractor from concrete values on every call.
   */
  public static PaymentStateInteractor newInstance(
      ProcessingReceiptStateRepository receiptRepository,
      TaskExecutor threadExecutor,
      SchedulerProvider postExecutionThread) {
    return new PaymentStateInteractor(receiptRepository, threadExecutor, postExecutionThread);
  }
}
