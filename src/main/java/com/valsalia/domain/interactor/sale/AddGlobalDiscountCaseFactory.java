/*
 * Supplies AddGlobalDiscountCase instances to Dagger from four providers: the processing-receipt
 * state repository, a ReceiptDiscountCalculator, a TaskExecutor and a SchedulerProvider. The
 * factory is obtained through create() and resolves nothing until get() is called. get() then
 * fetches one value from each provider and delegates to newInstance(), which constructs the use
 * case.
 */
package com.valsalia.domain.interactor.sale;

import com.valsalia.domain.repository.ProcessingReceiptStateRepository;

import dagger.internal.Factory;
import dagger.internal.Provider;

import pricing.ReceiptDiscountCalculator;

import concurrent.SchedulerProvider;
import concurrent.TaskExecutor;

public final class AddGlobalDiscountCaseFactory implements Factory<AddGlobalDiscountCase> {
  private final Provider<ProcessingReceiptStateRepository> processingReceiptStateRepositoryProvider;

  private final Provider<ReceiptDiscountCalculator> saleReceiptCalculatorProvider;

  /**
   * The last two providers supply the TaskExecutor and SchedulerProvider that the use case is
   * built with. The factory itself runs nothing on them.
   */
  private final Provider<TaskExecutor> taskExecutorProvider;

  private final Provider<SchedulerProvider> schedulerProviderProvider;

  private AddGlobalDiscountCaseFactory(
      Provider<ProcessingReceiptStateRepository> processingReceiptStateRepositoryProvider,
      Provider<ReceiptDiscountCalculator> saleReceiptCalculatorProvider,
      Provider<TaskExecutor> taskExecutorProvider,
      Provider<SchedulerProvider> schedulerProviderProvider) {
    this.processingReceiptStateRepositoryProvider = processingReceiptStateRepositoryProvider;
    this.saleReceiptCalculatorProvider = saleReceiptCalculatorProvider;
    this.taskExecutorProvider = taskExecutorProvider;
    this.schedulerProviderProvider = schedulerProviderProvider;
  }

  /**
   * Every call fetches four fresh provider values and builds a new AddGlobalDiscountCase, so
   * callers that need one shared instance must keep the result themselves.
   */
  @Override
  public AddGlobalDiscountCase get() {
    return newInstance(processingReceiptStateRepositoryProvider.get(), saleReceiptCalculatorProvider.get(), taskExecutorProvider.get(), schedulerProviderProvider.get());
  }

  public static AddGlobalDiscountCaseFactory create(
      Provider<ProcessingReceiptStateRepository> processingReceiptStateRepositoryProvider,
      Provider<ReceiptDiscountCalculator> saleReceiptCalculatorProvider,
      Provider<TaskExecutor> taskExecutorProvider,
      Provider<SchedulerProvider> schedulerProviderProvider) {
    return new AddGlobalDiscountCaseFactory(processingReceiptStateRepositoryProvider, saleReceiptCalculatorProvider, taskExecutorProvider, schedulerProviderProvider);
  }

  /**
   * Constructs the use case directly from resolved dependencies, bypassing the providers. The
   * parameter order is repository, calculator, executor, scheduler.
   */
  public static AddGlobalDiscountCase newInstance(
      ProcessingReceiptStateRepository processingReceiptStateRepository,
      ReceiptDiscountCalculator saleReceiptCalculator, TaskExecutor taskExecutor,
      SchedulerProvider schedulerProvider) {
    return new AddGlobalDiscountCase(processingReceiptStateRepository, saleReceiptCalculator, taskExecutor, schedulerProvider);
  }
}
