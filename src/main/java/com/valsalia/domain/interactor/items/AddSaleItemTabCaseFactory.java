/*
 * Supplies AddSaleItemTabCase objects. Five providers are resolved on each get() and passed in
 * constructor order to newInstance. The use case receives a TabProcessor alongside a
 * ReceiptTemplateRepository and a UnitSignalBus, plus the TaskExecutor and SchedulerProvider pair.
 */
package com.valsalia.domain.interactor.items;

import com.valsalia.domain.interactor.processor.TabProcessor;
import com.valsalia.domain.repository.ReceiptTemplateRepository;

import concurrent.SchedulerProvider;
import concurrent.TaskExecutor;

import dagger.internal.Factory;
import dagger.internal.Provider;

import signals.UnitSignalBus;

public final class AddSaleItemTabCaseFactory implements Factory<AddSaleItemTabCase> {
  private final Provider<ReceiptTemplateRepository> receiptTemplateRepositoryProvider;

  private final Provider<UnitSignalBus> unitSignalBusProvider;

  /**
   * TabProcessor is also a dependency of DeleteSaleItemTabCase and DisableTabEditModeCase. Whether
   * those use cases share one processor depends on this provider's binding.
   */
  private final Provider<TabProcessor> processorProvider;

  private final Provider<TaskExecutor> taskExecutorProvider;

  private final Provider<SchedulerProvider> schedulerProvider;

  /**
   * The constructor is private and does no validation, so a null provider fails only when get()
   * runs.
   */
  private AddSaleItemTabCaseFactory(
      Provider<ReceiptTemplateRepository> receiptTemplateRepositoryProvider,
      Provider<UnitSignalBus> unitSignalBusProvider,
      Provider<TabProcessor> processorProvider,
      Provider<TaskExecutor> taskExecutorProvider,
      Provider<SchedulerProvider> schedulerProvider) {
    this.receiptTemplateRepositoryProvider = receiptTemplateRepositoryProvider;
    this.unitSignalBusProvider = unitSignalBusProvider;
    this.processorProvider = processorProvider;
    this.taskExecutorProvider = taskExecutorProvider;
    this.schedulerProvider = schedulerProvider;
  }

  @Override
  public AddSaleItemTabCase get() {
    // Every call resolves all five providers afresh; the factory itself holds no instances.
    return newInstance(
        receiptTemplateRepositoryProvider.get(),
        unitSignalBusProvider.get(),
        processorProvider.get(),
        taskExecutorProvider.get(),
        schedulerProvider.get());
  }

  /**
   * Only wraps the providers. Nothing is resolved until get() is called.
   */
  public static AddSaleItemTabCaseFactory create(
      Provider<ReceiptTemplateRepository> receiptTemplateRepositoryProvider,
      Provider<UnitSignalBus> unitSignalBusProvider, Provider<TabProcessor> processorProvider,
      Provider<TaskExecutor> taskExecutorProvider,
      Provider<SchedulerProvider> schedulerProvider) {
    return new AddSaleItemTabCaseFactory(receiptTemplateRepositoryProvider, unitSignalBusProvider, processorProvider, taskExecutorProvider, schedulerProvider);
  }

  /**
   * Positional construction, so arguments must follow the AddSaleItemTabCase constructor order.
   */
  public static AddSaleItemTabCase newInstance(
      ReceiptTemplateRepository receiptTemplateRepository, UnitSignalBus unitSignalBus,
      TabProcessor processor, TaskExecutor taskExecutor, SchedulerProvider schedulerProvider) {
    return new AddSaleItemTabCase(receiptTemplateRepository, unitSignalBus, processor, taskExecutor, schedulerProvider);
  }
}
