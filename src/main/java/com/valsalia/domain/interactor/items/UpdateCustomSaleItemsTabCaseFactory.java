/*
 * Supplies UpdateCustomSaleItemsTabCase objects. Five providers are resolved on each get() and
 * forwarded in constructor order to newInstance. The only state is the set of provider fields
 * fixed at creation.
 */
package com.valsalia.domain.interactor.items;

import com.valsalia.domain.repository.SaleRepository;
import com.valsalia.domain.repository.ReceiptTemplateRepository;

import concurrent.SchedulerProvider;
import concurrent.TaskExecutor;

import dagger.internal.Factory;
import dagger.internal.Provider;

import signals.UnitSignalBus;

/**
 * Builds UpdateCustomSaleItemsTabCase. It takes both SaleRepository and
 * ReceiptTemplateRepository, which are separate types, each with its own provider.
 */
public final class UpdateCustomSaleItemsTabCaseFactory implements Factory<UpdateCustomSaleItemsTabCase> {
  /**
   * Named receiptRepositoryProvider but typed SaleRepository, matching the naming in the other
   * item factories.
   */
  private final Provider<SaleRepository> receiptRepositoryProvider;

  private final Provider<UnitSignalBus> unitSignalBusProvider;

  /**
   * The template repository sits third in the parameter lists, after the signal bus.
   * DisableTabEditModeCaseFactory puts it first, so each factory must be matched against its own
   * constructor.
   */
  private final Provider<ReceiptTemplateRepository> receiptTemplateRepositoryProvider;

  private final Provider<TaskExecutor> taskExecutorProvider;

  private final Provider<SchedulerProvider> schedulerProvider;

  /**
   * Private constructor, no validation. A null provider fails only when get() calls it.
   */
  private UpdateCustomSaleItemsTabCaseFactory(
      Provider<SaleRepository> receiptRepositoryProvider,
      Provider<UnitSignalBus> unitSignalBusProvider,
      Provider<ReceiptTemplateRepository> receiptTemplateRepositoryProvider,
      Provider<TaskExecutor> taskExecutorProvider,
      Provider<SchedulerProvider> schedulerProvider) {
    this.receiptRepositoryProvider = receiptRepositoryProvider;
    this.unitSignalBusProvider = unitSignalBusProvider;
    this.receiptTemplateRepositoryProvider = receiptTemplateRepositoryProvider;
    this.taskExecutorProvider = taskExecutorProvider;
    this.schedulerProvider = schedulerProvider;
  }

  @Override
  public UpdateCustomSaleItemsTabCase get() {
    // Five provider calls per invocation, in the same order as the constructor parameters.
    return newInstance(
        receiptRepositoryProvider.get(),
        unitSignalBusProvider.get(),
        receiptTemplateRepositoryProvider.get(),
        taskExecutorProvider.get(),
        schedulerProvider.get());
  }

  /**
   * Wraps the providers without resolving any of them.
   */
  public static UpdateCustomSaleItemsTabCaseFactory create(
      Provider<SaleRepository> receiptRepositoryProvider,
      Provider<UnitSignalBus> unitSignalBusProvider,
      Provider<ReceiptTemplateRepository> receiptTemplateRepositoryProvider,
      Provider<TaskExecutor> taskExecutorProvider,
      Provider<SchedulerProvider> schedulerProvider) {
    return new UpdateCustomSaleItemsTabCaseFactory(receiptRepositoryProvider, unitSignalBusProvider, receiptTemplateRepositoryProvider, taskExecutorProvider, schedulerProvider);
  }

  public static UpdateCustomSaleItemsTabCase newInstance(SaleRepository receiptRepository,
      UnitSignalBus unitSignalBus, ReceiptTemplateRepository receiptTemplateRepository,
      TaskExecutor taskExecutor, SchedulerProvider schedulerProvider) {
    // The arguments pass straight through in the order the UpdateCustomSaleItemsTabCase
    // constructor declares.
    return new UpdateCustomSaleItemsTabCase(receiptRepository, unitSignalBus, receiptTemplateRepository, taskExecutor, schedulerProvider);
  }
}
