/*
 * Supplies AddSaleItemToCustomTabCase objects from six providers. Each get() resolves them all and
 * forwards them to newInstance. The use case receives both a UnitSignal and a UnitSignalBus, which
 * are separate types with their own providers.
 */
package com.valsalia.domain.interactor.items;

import com.valsalia.domain.repository.SaleRepository;
import com.valsalia.domain.repository.ReceiptTemplateRepository;

import concurrent.SchedulerProvider;
import concurrent.TaskExecutor;

import dagger.internal.Factory;
import dagger.internal.Provider;

import signals.UnitSignal;
import signals.UnitSignalBus;

public final class AddSaleItemToCustomTabCaseFactory implements Factory<AddSaleItemToCustomTabCase> {
  /**
   * Typed SaleRepository although named receiptRepositoryProvider; the same name is used for the
   * matching parameters of create and newInstance.
   */
  private final Provider<SaleRepository> receiptRepositoryProvider;

  private final Provider<ReceiptTemplateRepository> receiptTemplateRepositoryProvider;

  /**
   * Supplies the UnitSignal, kept apart from the UnitSignalBus two fields below. Each get()
   * resolves the two independently.
   */
  private final Provider<UnitSignal> unitSignalProvider;

  private final Provider<UnitSignalBus> unitSignalBusProvider;

  private final Provider<TaskExecutor> taskExecutorProvider;

  private final Provider<SchedulerProvider> schedulerProvider;

  /**
   * Stores the six providers without checks; a null one fails only at get().
   */
  private AddSaleItemToCustomTabCaseFactory(Provider<SaleRepository> receiptRepositoryProvider,
      Provider<ReceiptTemplateRepository> receiptTemplateRepositoryProvider,
      Provider<UnitSignal> unitSignalProvider, Provider<UnitSignalBus> unitSignalBusProvider,
      Provider<TaskExecutor> taskExecutorProvider,
      Provider<SchedulerProvider> schedulerProvider) {
    this.receiptRepositoryProvider = receiptRepositoryProvider;
    this.receiptTemplateRepositoryProvider = receiptTemplateRepositoryProvider;
    this.unitSignalProvider = unitSignalProvider;
    this.unitSignalBusProvider = unitSignalBusProvider;
    this.taskExecutorProvider = taskExecutorProvider;
    this.schedulerProvider = schedulerProvider;
  }

  @Override
  public AddSaleItemToCustomTabCase get() {
    // The resolution order follows the constructor's parameter list. Changing the use case
    // constructor means changing this call, create and newInstance together.
    return newInstance(
        receiptRepositoryProvider.get(),
        receiptTemplateRepositoryProvider.get(),
        unitSignalProvider.get(),
        unitSignalBusProvider.get(),
        taskExecutorProvider.get(),
        schedulerProvider.get());
  }

  public static AddSaleItemToCustomTabCaseFactory create(
      Provider<SaleRepository> receiptRepositoryProvider,
      Provider<ReceiptTemplateRepository> receiptTemplateRepositoryProvider,
      Provider<UnitSignal> unitSignalProvider, Provider<UnitSignalBus> unitSignalBusProvider,
      Provider<TaskExecutor> taskExecutorProvider,
      Provider<SchedulerProvider> schedulerProvider) {
    return new AddSaleItemToCustomTabCaseFactory(receiptRepositoryProvider, receiptTemplateRepositoryProvider, unitSignalProvider, unitSignalBusProvider, taskExecutorProvider, schedulerProvider);
  }

  /**
   * Creates the use case from ready instances, with arguments in constructor order.
   */
  public static AddSaleItemToCustomTabCase newInstance(SaleRepository receiptRepository,
      ReceiptTemplateRepository receiptTemplateRepository, UnitSignal unitSignal,
      UnitSignalBus unitSignalBus, TaskExecutor taskExecutor, SchedulerProvider schedulerProvider) {
    return new AddSaleItemToCustomTabCase(receiptRepository, receiptTemplateRepository, unitSignal, unitSignalBus, taskExecutor, schedulerProvider);
  }
}
