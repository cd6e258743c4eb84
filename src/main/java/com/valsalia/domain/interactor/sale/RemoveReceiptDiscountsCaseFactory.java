/*
 * Supplies RemoveReceiptDiscountsCase under dagger's Factory contract. The four providers are
 * stored by create and read on each get call in field order: repository, calculator, TaskExecutor,
 * SchedulerProvider. Their values go to newInstance, which forwards them positionally to the case
 * constructor. Nothing is cached, so every get call produces a separate case object.
 */
package com.valsalia.domain.interactor.sale;

import com.valsalia.domain.repository.ProcessingReceiptStateRepository;
import pricing.ReceiptDiscountCalculator;

import concurrent.SchedulerProvider;
import concurrent.TaskExecutor;

import dagger.internal.Factory;
import dagger.internal.Provider;

/**
 * Supplies RemoveReceiptDiscountsCase. receiptHolderProvider carries a ReceiptDiscountCalculator,
 * which becomes the case's second argument.
 */
public final class RemoveReceiptDiscountsCaseFactory implements Factory<RemoveReceiptDiscountsCase> {
  private final Provider<ProcessingReceiptStateRepository> repositoryProvider;

  private final Provider<ReceiptDiscountCalculator> receiptHolderProvider;

  private final Provider<TaskExecutor> ioSchedulerProvider;

  private final Provider<SchedulerProvider> uiSchedulerProvider;

  /**
   * Private; factories are made only through create, and provider references are kept without
   * validation.
   */
  private RemoveReceiptDiscountsCaseFactory(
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
  public RemoveReceiptDiscountsCase get() {
    // A provider that throws stops evaluation here, so later providers are not queried and no case
    // results.
    return newInstance(repositoryProvider.get(), receiptHolderProvider.get(), ioSchedulerProvider.get(), uiSchedulerProvider.get());
  }

  public static RemoveReceiptDiscountsCaseFactory create(
      Provider<ProcessingReceiptStateRepository> repositoryProvider,
      Provider<ReceiptDiscountCalculator> receiptHolderProvider,
      Provider<TaskExecutor> ioSchedulerProvider,
      Provider<SchedulerProvider> uiSchedulerProvider) {
    return new RemoveReceiptDiscountsCaseFactory(repositoryProvider, receiptHolderProvider, ioSchedulerProvider, uiSchedulerProvider);
  }

  /**
   * Static builder usable without providers; it only forwards the four arguments to the case
   * constructor in the same order.
   */
  public static RemoveReceiptDiscountsCase newInstance(
      ProcessingReceiptStateRepository repository,
      ReceiptDiscountCalculator receiptHolder,
      TaskExecutor ioScheduler,
      SchedulerProvider uiScheduler) {
    return new RemoveReceiptDiscountsCase(repository, receiptHolder, ioScheduler, uiScheduler);
  }
}
