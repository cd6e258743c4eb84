/*
 * Produces ChangeProcessingNewReceiptItemQuantityAndTryToAddItIntoReceiptCase instances, each
 * wired with a ProcessingReceiptStateRepository, a ReceiptDiscountCalculator, a TaskExecutor and a
 * SchedulerProvider. The factory keeps one provider per dependency. get() pulls a value from every
 * provider and passes the values to newInstance(), which runs the case constructor. Because
 * newInstance() uses new, every get() returns a distinct case; whether the dependencies are shared
 * between cases depends only on what the providers return.
 */
package com.valsalia.domain.interactor.sale;

import com.valsalia.domain.repository.ProcessingReceiptStateRepository;

import pricing.ReceiptDiscountCalculator;
import concurrent.SchedulerProvider;
import concurrent.TaskExecutor;

import dagger.internal.Factory;
import dagger.internal.Provider;

public final class ChangeProcessingNewReceiptItemQuantityAndTryToAddItIntoReceiptCaseFactory implements Factory<ChangeProcessingNewReceiptItemQuantityAndTryToAddItIntoReceiptCase> {
  private final Provider<ProcessingReceiptStateRepository> processingReceiptStateRepositoryProvider;

  /**
   * Holds the ReceiptDiscountCalculator, which is passed to the case as its second argument.
   */
  private final Provider<ReceiptDiscountCalculator> receiptItemMapperProvider;

  private final Provider<TaskExecutor> subscribeSchedulerProvider;

  private final Provider<SchedulerProvider> observeSchedulerProvider;

  /**
   * Stores the four providers as given and resolves none of them, so building the factory never
   * creates a repository, calculator or scheduler.
   */
  private ChangeProcessingNewReceiptItemQuantityAndTryToAddItIntoReceiptCaseFactory(Provider<ProcessingReceiptStateRepository> processingReceiptStateRepositoryProvider, Provider<ReceiptDiscountCalculator> receiptItemMapperProvider, Provider<TaskExecutor> subscribeSchedulerProvider, Provider<SchedulerProvider> observeSchedulerProvider) {
    this.processingReceiptStateRepositoryProvider = processingReceiptStateRepositoryProvider;
    this.receiptItemMapperProvider = receiptItemMapperProvider;
    this.subscribeSchedulerProvider = subscribeSchedulerProvider;
    this.observeSchedulerProvider = observeSchedulerProvider;
  }

  @Override
  public ChangeProcessingNewReceiptItemQuantityAndTryToAddItIntoReceiptCase get() {
    // Resolves all four providers on each call, left to right; an exception from any provider
    // leaves get() at once and the remaining providers are skipped.
    return newInstance(processingReceiptStateRepositoryProvider.get(), receiptItemMapperProvider.get(), subscribeSchedulerProvider.get(), observeSchedulerProvider.get());
  }

  /**
   * The only public way to obtain the factory. Parameter order is repository, calculator,
   * TaskExecutor, SchedulerProvider, which matches the private constructor.
   */
  public static ChangeProcessingNewReceiptItemQuantityAndTryToAddItIntoReceiptCaseFactory create(Provider<ProcessingReceiptStateRepository> processingReceiptStateRepositoryProvider, Provider<ReceiptDiscountCalculator> receiptItemMapperProvider, Provider<TaskExecutor> subscribeSchedulerProvider, Provider<SchedulerProvider> observeSchedulerProvider) {
    return new ChangeProcessingNewReceiptItemQuantityAndTryToAddItIntoReceiptCaseFactory(processingReceiptStateRepositoryProvider, receiptItemMapperProvider, subscribeSchedulerProvider, observeSchedulerProvider);
  }

  /**
   * Direct construction path for callers that already hold the resolved values; the argument order
   * mirrors the case constructor.
   */
  public static ChangeProcessingNewReceiptItemQuantityAndTryToAddItIntoReceiptCase newInstance(ProcessingReceiptStateRepository processingReceiptStateRepository, ReceiptDiscountCalculator receiptItemMapper, TaskExecutor subscribeScheduler, SchedulerProvider observeScheduler) {
    return new ChangeProcessingNewReceiptItemQuantityAndTryToAddItIntoReceiptCase(processingReceiptStateRepository, receiptItemMapper, subscribeScheduler, observeScheduler);
  }
}
