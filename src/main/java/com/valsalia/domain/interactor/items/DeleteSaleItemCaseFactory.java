/*
 * Supplies DeleteSaleItemCase objects from a SaleRepository, a UnitSignal and the TaskExecutor and
 * SchedulerProvider pair. Each get() resolves the four providers and passes them to newInstance.
 */
package com.valsalia.domain.interactor.items;

import com.valsalia.domain.repository.SaleRepository;

import concurrent.SchedulerProvider;
import concurrent.TaskExecutor;

import dagger.internal.Factory;
import dagger.internal.Provider;

import signals.UnitSignal;

public final class DeleteSaleItemCaseFactory implements Factory<DeleteSaleItemCase> {
  private final Provider<SaleRepository> receiptRepositoryProvider;

  /**
   * Supplies the UnitSignal handed to the use case. Unlike several sibling factories, this one
   * takes no UnitSignalBus.
   */
  private final Provider<UnitSignal> unitSignalProvider;

  private final Provider<TaskExecutor> taskExecutorProvider;

  private final Provider<SchedulerProvider> schedulerProvider;

  /**
   * Private constructor, no validation. The providers are stored and first used in get().
   */
  private DeleteSaleItemCaseFactory(Provider<SaleRepository> receiptRepositoryProvider,
      Provider<UnitSignal> unitSignalProvider, Provider<TaskExecutor> taskExecutorProvider,
      Provider<SchedulerProvider> schedulerProvider) {
    this.receiptRepositoryProvider = receiptRepositoryProvider;
    this.unitSignalProvider = unitSignalProvider;
    this.taskExecutorProvider = taskExecutorProvider;
    this.schedulerProvider = schedulerProvider;
  }

  @Override
  public DeleteSaleItemCase get() {
    // All four providers are queried on every call; nothing is cached here.
    return newInstance(
        receiptRepositoryProvider.get(),
        unitSignalProvider.get(),
        taskExecutorProvider.get(),
        schedulerProvider.get());
  }

  public static DeleteSaleItemCaseFactory create(
      Provider<SaleRepository> receiptRepositoryProvider,
      Provider<UnitSignal> unitSignalProvider, Provider<TaskExecutor> taskExecutorProvider,
      Provider<SchedulerProvider> schedulerProvider) {
    return new DeleteSaleItemCaseFactory(receiptRepositoryProvider, unitSignalProvider, taskExecutorProvider, schedulerProvider);
  }

  /**
   * Direct construction path. The parameter order mirrors the DeleteSaleItemCase constructor.
   */
  public static DeleteSaleItemCase newInstance(SaleRepository receiptRepository,
      UnitSignal unitSignal, TaskExecutor taskExecutor, SchedulerProvider schedulerProvider) {
    return new DeleteSaleItemCase(receiptRepository, unitSignal, taskExecutor, schedulerProvider);
  }
}
