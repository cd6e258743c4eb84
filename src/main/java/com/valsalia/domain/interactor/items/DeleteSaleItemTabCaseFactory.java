/*
 * Supplies DeleteSaleItemTabCase objects. The use case receives a SaleRepository and a
 * TabProcessor with the TaskExecutor and SchedulerProvider pair. Each get() resolves all four
 * providers and forwards them to newInstance.
 */
package com.valsalia.domain.interactor.items;

import com.valsalia.domain.interactor.processor.TabProcessor;
import com.valsalia.domain.repository.SaleRepository;

import concurrent.SchedulerProvider;
import concurrent.TaskExecutor;

import dagger.internal.Factory;
import dagger.internal.Provider;

public final class DeleteSaleItemTabCaseFactory implements Factory<DeleteSaleItemTabCase> {
  private final Provider<SaleRepository> receiptRepositoryProvider;

  /**
   * The same TabProcessor type is used by AddSaleItemTabCase, so any sharing between the two
   * depends on how this provider is bound.
   */
  private final Provider<TabProcessor> processorProvider;

  private final Provider<TaskExecutor> taskExecutorProvider;

  private final Provider<SchedulerProvider> schedulerProvider;

  /**
   * Stores the providers only; no null checks are made here.
   */
  private DeleteSaleItemTabCaseFactory(Provider<SaleRepository> receiptRepositoryProvider,
      Provider<TabProcessor> processorProvider, Provider<TaskExecutor> taskExecutorProvider,
      Provider<SchedulerProvider> schedulerProvider) {
    this.receiptRepositoryProvider = receiptRepositoryProvider;
    this.processorProvider = processorProvider;
    this.taskExecutorProvider = taskExecutorProvider;
    this.schedulerProvider = schedulerProvider;
  }

  @Override
  public DeleteSaleItemTabCase get() {
    // Four provider calls and one constructor call on each invocation.
    return newInstance(
        receiptRepositoryProvider.get(),
        processorProvider.get(),
        taskExecutorProvider.get(),
        schedulerProvider.get());
  }

  public static DeleteSaleItemTabCaseFactory create(
      Provider<SaleRepository> receiptRepositoryProvider,
      Provider<TabProcessor> processorProvider, Provider<TaskExecutor> taskExecutorProvider,
      Provider<SchedulerProvider> schedulerProvider) {
    return new DeleteSaleItemTabCaseFactory(receiptRepositoryProvider, processorProvider, taskExecutorProvider, schedulerProvider);
  }

  /**
   * Accepts ready instances in constructor order and skips the providers.
   */
  public static DeleteSaleItemTabCase newInstance(SaleRepository receiptRepository,
      TabProcessor processor, TaskExecutor taskExecutor, SchedulerProvider schedulerProvider) {
    return new DeleteSaleItemTabCase(receiptRepository, processor, taskExecutor, schedulerProvider);
  }
}
