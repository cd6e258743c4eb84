/*
 * Supplies StartPaymentProcessingCase objects from a receipt state repository, a
 * PaymentTypeRepository, a ReceiptDiscountCalculator, a processor provider and the TaskExecutor
 * and SchedulerProvider pair. get resolves five of the six providers and passes the processor
 * provider itself to newInstance, which forwards everything to the case constructor. This is the
 * only factory shown here that hands a provider, not a value, to the case it builds, so when the
 * processor is obtained is up to StartPaymentProcessingCase.
 */
package com.valsalia.domain.interactor.sale;

import com.valsalia.domain.repository.PaymentTypeRepository;
import com.valsalia.domain.repository.ProcessingReceiptStateRepository;

import pricing.ReceiptDiscountCalculator;

import concurrent.SchedulerProvider;
import concurrent.TaskExecutor;

import dagger.internal.Factory;
import dagger.internal.Provider;

/**
 * Factory for StartPaymentProcessingCase; every get call constructs a new case.
 */
public final class StartPaymentProcessingCaseFactory implements Factory<StartPaymentProcessingCase> {
  private final Provider<ProcessingReceiptStateRepository> receiptRepositoryProvider;

  private final Provider<PaymentTypeRepository> paymentRepositoryProvider;

  /**
   * Named for a payment session, this provider yields a ReceiptDiscountCalculator, the third
   * constructor argument.
   */
  private final Provider<ReceiptDiscountCalculator> paymentSessionProvider;

  /**
   * Declared raw, with no type argument, so the type it yields is fixed only by the binding the
   * graph supplies, not by this class.
   */
  private final Provider processorProvider;

  private final Provider<TaskExecutor> threadExecutorProvider;

  private final Provider<SchedulerProvider> postExecutionThreadProvider;

  /**
   * Private constructor; all six providers, including the raw one, are stored as passed without
   * checks.
   */
  private StartPaymentProcessingCaseFactory(
      Provider<ProcessingReceiptStateRepository> receiptRepositoryProvider,
      Provider<PaymentTypeRepository> paymentRepositoryProvider,
      Provider<ReceiptDiscountCalculator> paymentSessionProvider,
      Provider processorProvider,
      Provider<TaskExecutor> threadExecutorProvider,
      Provider<SchedulerProvider> postExecutionThreadProvider) {
    this.receiptRepositoryProvider = receiptRepositoryProvider;
    this.paymentRepositoryProvider = paymentRepositoryProvider;
    this.paymentSessionProvider = paymentSessionProvider;
    this.processorProvider = processorProvider;
    this.threadExecutorProvider = threadExecutorProvider;
    this.postExecutionThreadProvider = postExecutionThreadProvider;
  }

  /**
   * The five resolved providers are called left to right; an exception from any of them stops
   * construction before the processor provider is even handed over.
   */
  @Override
  public StartPaymentProcessingCase get() {
    // The processor is handed over as a provider, not resolved here.
    return newInstance(receiptRepositoryProvider.get(), paymentRepositoryProvider.get(), paymentSessionProvider.get(), processorProvider, threadExecutorProvider.get(), postExecutionThreadProvider.get());
  }

  /**
   * Static entry point that forwards the six providers, raw one included, to the private
   * constructor.
   */
  public static StartPaymentProcessingCaseFactory create(
      Provider<ProcessingReceiptStateRepository> receiptRepositoryProvider,
      Provider<PaymentTypeRepository> paymentRepositoryProvider,
      Provider<ReceiptDiscountCalculator> paymentSessionProvider,
      Provider processorProvider,
      Provider<TaskExecutor> threadExecutorProvider,
      Provider<SchedulerProvider> postExecutionThreadProvider) {
    return new StartPaymentProcessingCaseFactory(receiptRepositoryProvider, paymentRepositoryProvider, paymentSessionProvider, processorProvider, threadExecutorProvider, postExecutionThreadProvider);
  }

  /**
   * Takes the processor as a javax.inject.Provider, so callers that bypass get must still pass a
   * provider, not a resolved processor; a new case is built on every call.
   */
  public static StartPaymentProcessingCase newInstance(
      ProcessingReceiptStateRepository receiptRepository,
      PaymentTypeRepository paymentRepository,
      ReceiptDiscountCalculator paymentSession,
      javax.inject.Provider processorProvider,
      TaskExecutor threadExecutor,
      SchedulerProvider postExecutionThread) {
    return new StartPaymentProcessingCase(receiptRepository, paymentRepository, paymentSession, processorProvider, threadExecutor, postExecutionThread);
  }
}
