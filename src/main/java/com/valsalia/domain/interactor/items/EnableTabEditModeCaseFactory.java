/*
 * Supplies EnableTabEditModeCase objects from four providers: a ReceiptTemplateRepository, a
 * UnitSignalBus, and the TaskExecutor and SchedulerProvider pair. Each get() resolves all four and
 * hands them to newInstance. The matching disable use case needs seven dependencies instead.
 */
package com.valsalia.domain.interactor.items;

import com.valsalia.domain.repository.ReceiptTemplateRepository;

import concurrent.SchedulerProvider;
import concurrent.TaskExecutor;

import dagger.internal.Factory;
import dagger.internal.Provider;

import signals.UnitSignalBus;

public final class EnableTabEditModeCaseFactory implements Factory<EnableTabEditModeCase> {
  private final Provider<ReceiptTemplateRepository> receiptTemplateRepositoryProvider;

  /**
   * Signal bus source. DisableTabEditModeCase and the tab-update use cases also take this type.
   */
  private final Provider<UnitSignalBus> unitSignalBusProvider;

  private final Provider<TaskExecutor> taskExecutorProvider;

  private final Provider<SchedulerProvider> schedulerProvider;

  /**
   * Stores the four providers unchecked; the first failure would come at get().
   */
  private EnableTabEditModeCaseFactory(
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
  public EnableTabEditModeCase get() {
    // Every call resolves the providers anew and returns a newly constructed use case.
    return newInstance(
        receiptTemplateRepositoryProvider.get(),
        unitSignalBusProvider.get(),
        taskExecutorProvider.get(),
        schedulerProvider.get());
  }

  public static EnableTabEditModeCaseFactory create(
      Provider<ReceiptTemplateRepository> receiptTemplateRepositoryProvider,
      Provider<UnitSignalBus> unitSignalBusProvider,
      Provider<TaskExecutor> taskExecutorProvider,
      Provider<SchedulerProvider> schedulerProvider) {
    return new EnableTabEditModeCaseFactory(receiptTemplateRepositoryProvider, unitSignalBusProvider, taskExecutorProvider, schedulerProvider);
  }

  /**
   * Builds the use case from ready instances, in constructor order.
   */
  public static EnableTabEditModeCase newInstance(
      ReceiptTemplateRepository receiptTemplateRepository, UnitSignalBus unitSignalBus,
      TaskExecutor taskExecutor, SchedulerProvider schedulerProvider) {
    return new EnableTabEditModeCase(receiptTemplateRepository, unitSignalBus, taskExecutor, schedulerProvider);
  }
}
