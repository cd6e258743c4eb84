/*
 * Wires ChangeProcessingNewReceiptItemPriceAndTryToAddItIntoReceiptCase through the usual three
 * steps: create stores four providers, get resolves them, and newInstance hands the values to the
 * case constructor in the same order. Nothing but the providers is held, so each get call builds
 * an independent case.
 */
package com.valsalia.domain.interactor.sale;

import com.valsalia.domain.repository.ProcessingReceiptStateRepository;

import pricing.ReceiptDiscountCalculator;

import concurrent.SchedulerProvider;
import concurrent.TaskExecutor;

import dagger.internal.Factory;
import dagger.internal.Provider;

/**
 * Supplies ChangeProcessingNewReceiptItemPriceAndTryToAddItIntoReceiptCase from a receipt
 * repository, a ReceiptDiscountCalculator and two threading providers.
 */
public final class ChangeProcessingNewReceiptItemPriceAndTryToAddItIntoReceiptCaseFactory implements Factory<ChangeProcessingNewReceiptItemPriceAndTryToAddItIntoReceiptCase> {
  /**
   * Provider rather than value, so the receipt state repository is fetched on every get call.
   */
  private final Provider<ProcessingReceiptStateRepository> receiptRepositoryProvider;

  /**
   * Named for a payment session, this provider yields the ReceiptDiscountCalculator passed as the
   * second constructor argument.
   */
  private final Provider<ReceiptDiscountCalculator> paymentSessionProvider;

  private final Provider<TaskExecutor> threadExecutorProvider;

  private final Provider<SchedulerProvider> postExecutionThreadProvider;

  /**
   * Private constructor; null providers are not rejected here and would only fail inside get.
   */
  private ChangeProcessingNewReceiptItemPriceAndTryToAddItIntoReceiptCaseFactory(
      Provider<ProcessingReceiptStateRepository> receiptRepositoryProvider,
      Provider<ReceiptDiscountCalculator> paymentSessionProvider,
      Provider<TaskExecutor> threadExecutorProvider,
      Provider<SchedulerProvider> postExecutionThreadProvider) {
    this.receiptRepositoryProvider = receiptRepositoryProvider;
    this.paymentSessionProvider = paymentSessionProvider;
    this.threadExecutorProvider = threadExecutorProvider;
    this.postExecutionThreadProvider = postExecutionThreadProvider;
  }

  /**
   * Resolves the four providers in argument order; the first one that throws prevents
   * construction.
   */
  @Override
  public ChangeProcessingNewReceiptItemPriceAndTryToAddItIntoReceiptCase get() {
    return newInstance(receiptRepositoryProvider.get(), paymentSessionProvider.get(), threadExecutorProvider.get(), postExecutionThreadProvider.get());
  }

  /**
   * Static factory method, the only public way to build this factory.
   */
  public static ChangeProcessingNewReceiptItemPriceAndTryToAddItIntoReceiptCaseFactory create(
      Provider<ProcessingReceiptStateRepository> receiptRepositoryProvider,
      Provider<ReceiptDiscountCalculator> paymentSessionProvider,
      Provider<TaskExecutor> threadExecutorProvider,
      Provider<SchedulerProvider> postExecutionThreadProvider) {
    return new ChangeProcessingNewReceiptItemPriceAndTryToAddItIntoReceiptCaseFactory(receiptRepositoryProvider, paymentSessionProvider, threadExecutorProvider, postExecutionThreadProvider);
  }

  /**
   * Builds the case straight from resolved values; the parameter order must stay identical to get
   * and to the case constructor.
   */
  public static ChangeProcessingNewReceiptItemPriceAndTryToAddItIntoReceiptCase newInstance(
      ProcessingReceiptStateRepository receiptRepository,
      ReceiptDiscountCalculator paymentSession,
      TaskExecutor threadExecutor,
      SchedulerProvider postExecutionThread) {
    return new ChangeProcessingNewReceiptItemPriceAndTryToAddItIntoReceiptCase(receiptRepository, paymentSession, threadExecutor, postExecutionThread);
  }
}
