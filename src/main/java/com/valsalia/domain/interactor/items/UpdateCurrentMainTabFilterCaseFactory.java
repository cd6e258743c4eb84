/*
 * Supplies UpdateCurrentMainTabFilterCase objects from a ReceiptTemplateRepository, a UnitSignal
 * and the TaskExecutor and SchedulerProvider pair. Each get() resolves the four providers and
 * passes them to newInstance.
 */
package com.valsalia.domain.interactor.items;

import com.valsalia.domain.repository.ReceiptTemplateRepository;

import concurrent.SchedulerProvider;
import concurrent.TaskExecutor;

import dagger.internal.Factory;
import dagger.internal.Provider;

import signals.UnitSignal;

public final class UpdateCurrentMainTabFilterCaseFactory implements Factory<UpdateCurrentMainTabFilterCase> {
  private final Provider<ReceiptTemplateRepository> receiptTemplateRepositoryProvider;

  /**
   * Takes a UnitSignal rather than the UnitSignalBus that UpdateCurrentSaleItemsTabCase receives.
   * The two are distinct types with separate providers.
   */
  private final Provider<UnitSignal> unitSignalProvider;

  private final Provider<TaskExecutor> taskExecutorProvider;

  private final Provider<SchedulerProvider> schedulerProvider;

  /**
   * Private, reached only through create. The providers are stored without checks.
   */
  private UpdateCurrentMainTabFilterCaseFactory(
      Provider<ReceiptTemplateRepository> receiptTemplateRepositoryProvider,
      Provider<UnitSignal> unitSignalProvider,
      Provider<TaskExecutor> taskExecutorProvider,
      Provider<SchedulerProvider> schedulerProvider) {
    this.receiptTemplateRepositoryProvider = receiptTemplateRepositoryProvider;
    this.unitSignalProvider = unitSignalProvider;
    this.taskExecutorProvider = taskExecutorProvider;
    this.schedulerProvider = schedulerProvider;
  }

  @Override
  public UpdateCurrentMainTabFilterCase get() {
    // Four provider calls and one constructor call on every invocation.
    return newInstance(
        receiptTemplateRepositoryProvider.get(),
        unitSignalProvider.get(),
        taskExecutorProvider.get(),
        schedulerProvider.get());
  }

  public static UpdateCurrentMainTabFilterCaseFactory create(
      Provider<ReceiptTemplateRepository> receiptTemplateRepositoryProvider,
      Provider<UnitSignal> unitSignalProvider,
      Provider<TaskExecutor> taskExecutorProvider,
      Provider<SchedulerProvider> schedulerProvider) {
    return new UpdateCurrentMainTabFilterCaseFactory(receiptTemplateRepositoryProvider, unitSignalProvider, taskExecutorProvider, schedulerProvider);
  }

  /**
   * Builds the use case directly; the argument order must match its constructor.
   */
  public static UpdateCurrentMainTabFilterCase newInstance(
      ReceiptTemplateRepository receiptTemplateRepository, UnitSignal unitSignal,
      TaskExecutor taskExecutor, SchedulerProvider schedulerProvider) {
    return new UpdateCurrentMainTabFilterCase(receiptTemplateRepository, unitSignal, taskExecutor, schedulerProvider);
  }
}
