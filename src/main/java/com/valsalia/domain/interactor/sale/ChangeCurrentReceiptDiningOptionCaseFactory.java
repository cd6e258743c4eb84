/*
 * Builds ChangeCurrentReceiptDiningOptionCase through three static and instance methods that share
 * the same five-dependency order. create stores the providers, get resolves each of them once per
 * call, and newInstance passes the resolved values to the case constructor. No value is cached, so
 * every get call constructs a new case.
 */
package com.valsalia.domain.interactor.sale;

import com.valsalia.domain.interactor.sale.helpers.DiningOptionProcessor;
import com.valsalia.domain.repository.ProcessingReceiptStateRepository;

import pricing.ReceiptDiscountCalculator;

import concurrent.SchedulerProvider;
import concurrent.TaskExecutor;

import dagger.internal.Factory;
import dagger.internal.Provider;

/**
 * Supplies ChangeCurrentReceiptDiningOptionCase from a receipt repository, a
 * DiningOptionProcessor, a ReceiptDiscountCalculator and two threading providers.
 */
public final class ChangeCurrentReceiptDiningOptionCaseFactory implements Factory<ChangeCurrentReceiptDiningOptionCase> {
  /**
   * Stored as a provider so the receipt repository is resolved during get, not when the factory is
   * made.
   */
  private final Provider<ProcessingReceiptStateRepository> receiptRepositoryProvider;

  /**
   * DiningOptionProcessor is resolved through its own provider, so whatever it depends on is built
   * or fetched when get runs, not earlier.
   */
  private final Provider<DiningOptionProcessor> diningOptionProcessorProvider;

  /**
   * Despite its name, this provider yields the ReceiptDiscountCalculator that fills the third
   * constructor slot.
   */
  private final Provider<ReceiptDiscountCalculator> paymentSessionProvider;

  private final Provider<TaskExecutor> threadExecutorProvider;

  private final Provider<SchedulerProvider> postExecutionThreadProvider;

  /**
   * Private constructor; providers are stored without checking, so a missing binding surfaces only
   * at get time.
   */
  private ChangeCurrentReceiptDiningOptionCaseFactory(
      Provider<ProcessingReceiptStateRepository> receiptRepositoryProvider,
      Provider<DiningOptionProcessor> diningOptionProcessorProvider,
      Provider<ReceiptDiscountCalculator> paymentSessionProvider,
      Provider<TaskExecutor> threadExecutorProvider,
      Provider<SchedulerProvider> postExecutionThreadProvider) {
    this.receiptRepositoryProvider = receiptRepositoryProvider;
    this.diningOptionProcessorProvider = diningOptionProcessorProvider;
    this.paymentSessionProvider = paymentSessionProvider;
    this.threadExecutorProvider = threadExecutorProvider;
    this.postExecutionThreadProvider = postExecutionThreadProvider;
  }

  /**
   * Resolves the five providers in parameter order; an exception from one stops the rest and no
   * case is returned.
   */
  @Override
  public ChangeCurrentReceiptDiningOptionCase get() {
    return newInstance(receiptRepositoryProvider.get(), diningOptionProcessorProvider.get(), paymentSessionProvider.get(), threadExecutorProvider.get(), postExecutionThreadProvider.get());
  }

  /**
   * Static entry point that forwards the five providers to the private constructor.
   */
  public static ChangeCurrentReceiptDiningOptionCaseFactory create(
      Provider<ProcessingReceiptStateRepository> receiptRepositoryProvider,
      Provider<DiningOptionProcessor> diningOptionProcessorProvider,
      Provider<ReceiptDiscountCalculator> paymentSessionProvider,
      Provider<TaskExecutor> threadExecutorProvider,
      Provider<SchedulerProvider> postExecutionThreadProvider) {
    return new ChangeCurrentReceiptDiningOptionCaseFactory(receiptRepositoryProvider, diningOptionProcessorProvider, paymentSessionProvider, threadExecutorProvider, postExecutionThreadProvider);
  }

  /**
   * Direct construction from resolved values, used when the providers are bypassed; it always
   * allocates a new case.
   */
  public static ChangeCurrentReceiptDiningOptionCase newInstance(
      ProcessingReceiptStateRepository receiptRepository,
      DiningOptionProcessor diningOptionProcessor,
      ReceiptDiscountCalculator paymentSession,
      TaskExecutor threadExecutor,
      SchedulerProvider postExecutionThread) {
    return new ChangeCurrentReceiptDiningOptionCase(receiptRepository, diningOptionProcessor, paymentSession, threadExecutor, postExecutionThread);
  }
}
