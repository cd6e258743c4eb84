/*
 * Produces RemovePartialPaymentCase for dagger from four providers: the receipt state repository,
 * a ReceiptProcessor, a TaskExecutor and a SchedulerProvider. create stores them. Each get call
 * resolves them in that order and passes the values to newInstance, which calls the case
 * constructor with the same ordering.
 */
package com.valsalia.domain.interactor.sale;

import com.valsalia.domain.interactor.processor.ReceiptProcessor;
import com.valsalia.domain.repository.ProcessingReceiptStateRepository;

import concurrent.SchedulerProvider;
import concurrent.TaskExecutor;

import dagger.internal.Factory;
import dagger.internal.Provider;

public final class RemovePartialPaymentCaseFactory implements Factory<RemovePartialPaymentCase> {
  private final Provider<ProcessingReceiptStateRepository> repositoryProvider;

  /**
   * Supplies the ReceiptProcessor given to the case as its second argument.
   */
  private final Provider<ReceiptProcessor> receiptProcessorProvider;

  private final Provider<TaskExecutor> ioSchedulerProvider;

  private final Provider<SchedulerProvider> uiSchedulerProvider;

  /**
   * Only create reaches this. A null provider is stored as is and fails with NullPointerException
   * at the next get.
   */
  private RemovePartialPaymentCaseFactory(
      Provider<ProcessingReceiptStateRepository> repositoryProvider,
      Provider<ReceiptProcessor> receiptProcessorProvider,
      Provider<TaskExecutor> ioSchedulerProvider,
      Provider<SchedulerProvider> uiSchedulerProvider) {
    this.repositoryProvider = repositoryProvider;
    this.receiptProcessorProvider = receiptProcessorProvider;
    this.ioSchedulerProvider = ioSchedulerProvider;
    this.uiSchedulerProvider = uiSchedulerProvider;
  }

  @Override
  public RemovePartialPaymentCase get() {
    // Left-to-right evaluation means the repository is resolved first. An exception from any
    // provider aborts the call before the case is constructed.
    return newInstance(repositoryProvider.get(), receiptProcessorProvider.get(), ioSchedulerProvider.get(), uiSchedulerProvider.get());
  }

  public static RemovePartialPaymentCaseFactory create(
      Provider<ProcessingReceiptStateRepository> repositoryProvider,
      Provider<ReceiptProcessor> receiptProcessorProvider,
      Provider<TaskExecutor> ioSchedulerProvider,
      Provider<SchedulerProvider> uiSchedulerProvider) {
    return new RemovePartialPaymentCaseFactory(repositoryProvider, receiptProcessorProvider, ioSchedulerProvider, uiSchedulerProvider);
  }

  public static RemovePartialPaymentCase newInstance(
      ProcessingReceiptStateRepository repository,
      ReceiptProcessor receiptProcessor,
      TaskExecutor ioScheduler,
      SchedulerProvider uiScheduler) {
    return new RemovePartialPaymentCase(repository, receiptProcessor, ioScheduler, uiScheduler);
  }
}
