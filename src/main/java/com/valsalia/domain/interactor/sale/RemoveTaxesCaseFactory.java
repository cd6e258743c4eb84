/*
 * Produces RemoveTaxesCase objects for dagger. create captures the four providers in fields. get
 * reads them in declaration order and gives the values to newInstance, which passes them to the
 * case constructor unchanged. The factory caches nothing, so each get call yields a new case.
 */
package com.valsalia.domain.interactor.sale;

import com.valsalia.domain.repository.ProcessingReceiptStateRepository;
import pricing.ReceiptDiscountCalculator;

import concurrent.SchedulerProvider;
import concurrent.TaskExecutor;

import dagger.internal.Factory;
import dagger.internal.Provider;

/**
 * Supplies RemoveTaxesCase with the receipt state repository, a ReceiptDiscountCalculator held as
 * receiptHolderProvider, and both schedulers.
 */
public final class RemoveTaxesCaseFactory implements Factory<RemoveTaxesCase> {
  private final Provider<ProcessingReceiptStateRepository> repositoryProvider;

  private final Provider<ReceiptDiscountCalculator> receiptHolderProvider;

  private final Provider<TaskExecutor> ioSchedulerProvider;

  private final Provider<SchedulerProvider> uiSchedulerProvider;

  /**
   * Private, so create is the only way in. The providers are not null-checked; a null one raises
   * NullPointerException at get time.
   */
  private RemoveTaxesCaseFactory(
      Provider<ProcessingReceiptStateRepository> repositoryProvider,
      Provider<ReceiptDiscountCalculator> receiptHolderProvider,
      Provider<TaskExecutor> ioSchedulerProvider,
      Provider<SchedulerProvider> uiSchedulerProvider) {
    this.repositoryProvider = repositoryProvider;
    this.receiptHolderProvider = receiptHolderProvider;
    this.ioSchedulerProvider = ioSchedulerProvider;
    this.uiSchedulerProvider = uiSchedulerProvider;
  }

  @Override
  public RemoveTaxesCase get() {
    // The calculator is resolved on every call; whether cases share one depends on how its
    // provider is bound.
    return newInstance(repositoryProvider.get(), receiptHolderProvider.get(), ioSchedulerProvider.get(), uiSchedulerProvider.get());
  }

  public static RemoveTaxesCaseFactory create(
      Provider<ProcessingReceiptStateRepository> repositoryProvider,
      Provider<ReceiptDiscountCalculator> receiptHolderProvider,
      Provider<TaskExecutor> ioSchedulerProvider,
      Provider<SchedulerProvider> uiSchedulerProvider) {
    return new RemoveTaxesCaseFactory(repositoryProvider, receiptHolderProvider, ioSchedulerProvider, uiSchedulerProvider);
  }

  /**
   * Static and provider-free, so code holding the four objects can build the case directly.
   */
  public static RemoveTaxesCase newInstance(
      ProcessingReceiptStateRepository repository,
      ReceiptDiscountCalculator receiptHolder,
      TaskExecutor ioScheduler,
      SchedulerProvider uiScheduler) {
    return new RemoveTaxesCase(repository, receiptHolder, ioScheduler, uiScheduler);
  }
}
