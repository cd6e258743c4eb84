/*
 * Builds ChangeProcessingReceiptItemQuantityCase objects under dagger's Factory contract. create
 * wraps four providers in a factory. Each get call reads all four providers and passes their
 * values to newInstance, which calls the case constructor in the same order: receipt state
 * repository, ReceiptDiscountCalculator, TaskExecutor, SchedulerProvider. The factory keeps no
 * state beyond its final provider fields.
 */
package com.valsalia.domain.interactor.sale;

import com.valsalia.domain.repository.ProcessingReceiptStateRepository;
import pricing.ReceiptDiscountCalculator;

import concurrent.SchedulerProvider;
import concurrent.TaskExecutor;

import dagger.internal.Factory;
import dagger.internal.Provider;

public final class ChangeProcessingReceiptItemQuantityCaseFactory implements Factory<ChangeProcessingReceiptItemQuantityCase> {
  private final Provider<ProcessingReceiptStateRepository> repositoryProvider;

  /**
   * Holds a ReceiptDiscountCalculator provider; its value becomes the case's second constructor
   * argument.
   */
  private final Provider<ReceiptDiscountCalculator> receiptHolderProvider;

  private final Provider<TaskExecutor> ioSchedulerProvider;

  private final Provider<SchedulerProvider> uiSchedulerProvider;

  /**
   * Private, so factories come only from create. The providers are stored without null checks, so
   * a null provider fails with NullPointerException only once get runs.
   */
  private ChangeProcessingReceiptItemQuantityCaseFactory(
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
  public ChangeProcessingReceiptItemQuantityCase get() {
    // Java evaluates arguments left to right, so the providers are asked in field order. If one
    // throws, the later ones are not asked and no case is built.
    return newInstance(repositoryProvider.get(), receiptHolderProvider.get(), ioSchedulerProvider.get(), uiSchedulerProvider.get());
  }

  public static ChangeProcessingReceiptItemQuantityCaseFactory create(
      Provider<ProcessingReceiptStateRepository> repositoryProvider,
      Provider<ReceiptDiscountCalculator> receiptHolderProvider,
      Provider<TaskExecutor> ioSchedulerProvider,
      Provider<SchedulerProvider> uiSchedulerProvider) {
    return new ChangeProcessingReceiptItemQuantityCaseFactory(repositoryProvider, receiptHolderProvider, ioSchedulerProvider, uiSchedulerProvider);
  }

  public static ChangeProcessingReceiptItemQuantityCase newInstance(
      ProcessingReceiptStateRepository repository,
      ReceiptDiscountCalculator receiptHolder,
      TaskExecutor ioScheduler,
      SchedulerProvider uiScheduler) {
    return new ChangeProcessingReceiptItemQuantityCase(repository, receiptHolder, ioScheduler, uiScheduler);
  }
}
