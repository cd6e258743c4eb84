/*
 * Supplies RemoveCustomerIfDeleteFromReceiptCase objects. This use case is built on top of another
 * use case, RemoveCustomerFromReceiptCase, and that use case is obtained through a provider like
 * the plain dependencies. Each get() resolves all four providers and passes the results to
 * newInstance.
 */
package com.valsalia.domain.interactor.customer;

import com.valsalia.domain.repository.ProcessingReceiptStateRepository;

import concurrent.SchedulerProvider;
import concurrent.TaskExecutor;

import dagger.internal.Factory;
import dagger.internal.Provider;

public final class RemoveCustomerIfDeleteFromReceiptCaseFactory implements Factory<RemoveCustomerIfDeleteFromReceiptCase> {
  private final Provider<ProcessingReceiptStateRepository> processingReceiptStateRepositoryProvider;

  /**
   * The nested use case arrives through its own provider, so its six dependencies are resolved
   * wherever that provider is set up, not here. Each get() asks it again.
   */
  private final Provider<RemoveCustomerFromReceiptCase> removeCustomerFromReceiptCaseProvider;

  private final Provider<TaskExecutor> taskExecutorProvider;

  private final Provider<SchedulerProvider> schedulerProvider;

  private RemoveCustomerIfDeleteFromReceiptCaseFactory(
      Provider<ProcessingReceiptStateRepository> processingReceiptStateRepositoryProvider,
      Provider<RemoveCustomerFromReceiptCase> removeCustomerFromReceiptCaseProvider,
      Provider<TaskExecutor> taskExecutorProvider,
      Provider<SchedulerProvider> schedulerProvider) {
    // Stores the providers only; none is called until get().
    this.processingReceiptStateRepositoryProvider = processingReceiptStateRepositoryProvider;
    this.removeCustomerFromReceiptCaseProvider = removeCustomerFromReceiptCaseProvider;
    this.taskExecutorProvider = taskExecutorProvider;
    this.schedulerProvider = schedulerProvider;
  }

  @Override
  public RemoveCustomerIfDeleteFromReceiptCase get() {
    // Resolving removeCustomerFromReceiptCaseProvider may itself build a whole
    // RemoveCustomerFromReceiptCase. A single get() here can therefore trigger several more
    // provider lookups.
    return newInstance(
        processingReceiptStateRepositoryProvider.get(),
        removeCustomerFromReceiptCaseProvider.get(),
        taskExecutorProvider.get(),
        schedulerProvider.get());
  }

  public static RemoveCustomerIfDeleteFromReceiptCaseFactory create(
      Provider<ProcessingReceiptStateRepository> processingReceiptStateRepositoryProvider,
      Provider<RemoveCustomerFromReceiptCase> removeCustomerFromReceiptCaseProvider,
      Provider<TaskExecutor> taskExecutorProvider,
      Provider<SchedulerProvider> schedulerProvider) {
    return new RemoveCustomerIfDeleteFromReceiptCaseFactory(processingReceiptStateRepositoryProvider, removeCustomerFromReceiptCaseProvider, taskExecutorProvider, schedulerProvider);
  }

  /**
   * Accepts an already built RemoveCustomerFromReceiptCase, which makes it possible to pass any
   * instance of that type, for example one shared with other callers.
   */
  public static RemoveCustomerIfDeleteFromReceiptCase newInstance(
      ProcessingReceiptStateRepository processingReceiptStateRepository,
      RemoveCustomerFromReceiptCase removeCustomerFromReceiptCase,
      TaskExecutor taskExecutor, SchedulerProvider schedulerProvider) {
    return new RemoveCustomerIfDeleteFromReceiptCase(processingReceiptStateRepository, removeCustomerFromReceiptCase, taskExecutor, schedulerProvider);
  }
}
