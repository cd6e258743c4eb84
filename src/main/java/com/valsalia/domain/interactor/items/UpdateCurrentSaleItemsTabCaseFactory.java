/*
 * Supplies UpdateCurrentSaleItemsTabCase objects from a ReceiptTemplateRepository, a UnitSignalBus
 * and the TaskExecutor and SchedulerProvider pair. Each get() resolves all four providers and
 * forwards them to newInstance.
 */
package com.valsalia.domain.interactor.items;

import com.valsalia.domain.repository.ReceiptTemplateRepository;

import concurrent.SchedulerProvider;
import concurrent.TaskExecutor;

import dagger.internal.Factory;
import dagger.internal.Provider;

import signals.UnitSignalBus;

public final class UpdateCurrentSaleItemsTabCaseFactory implements Factory<UpdateCurrentSaleItemsTabCase> {
  private final Provider<ReceiptTemplateRepository> receiptTemplateRepositoryProvider;

  /**
   * Signal bus source. The sibling main-tab-filter use case takes a UnitSignal in this position
   * instead.
   */
  private final Provider<UnitSignalBus> unitSignalBusProvider;

  private final Provider<TaskExecutor> taskExecutorProvider;

  private final Provider<SchedulerProvider> schedulerProvider;

  /**
   * Stores the four providers as given, without null checks.
   */
  private UpdateCurrentSaleItemsTabCaseFactory(
      Provider<ReceiptTemplateRepository> receiptTemplateRepositoryProvider,
      Provider<UnitSignalBus> unitSignalBusProvider,
      Provider<TaskExecutor> taskExecutorProvider,
      Provider<SchedulerProvider> schedulerProvider) {
    this.receiptTemplateRepositoryProvider = receiptTemplateRepositoryProvider;
    this.unitSignalBusProvider = unitSignalBusProvider;
    this.taskExecutorProvider = taskExecutorProvider;
    this.schedulerProvider = schedulerProvider;
  }

  @Override
  public UpdateCurrentSaleItemsTabCase get() {
    // Resolves the providers again on every call; the factory holds no instances.
    return newInstance(
        receiptTemplateRepositoryProvider.get(),
        unitSignalBusProvider.get(),
        taskExecutorProvider.get(),
        schedulerProvider.get());
  }

  public static UpdateCurrentSaleItemsTabCaseFactory create(
      Provider<ReceiptTemplateRepository> receiptTemplateRepositoryProvider,
      Provider<UnitSignalBus> unitSignalBusProvider,
      Provider<TaskExecutor> taskExecutorProvider,
      Provider<SchedulerProvider> schedulerProvider) {
    return new UpdateCurrentSaleItemsTabCaseFactory(receiptTemplateRepositoryProvider, unitSignalBusProvider, taskExecutorProvider, schedulerProvider);
  }

  /**
   * Direct construction from ready instances, in constructor order.
   */
  public static UpdateCurrentSaleItemsTabCase newInstance(
      ReceiptTemplateRepository receiptTemplateRepository, UnitSignalBus unitSignalBus,
      TaskExecutor taskExecutor, SchedulerProvider schedulerProvider) {
    return new UpdateCurrentSaleItemsTabCase(receiptTemplateRepository, unitSignalBus, taskExecutor, schedulerProvider);
  }
}
