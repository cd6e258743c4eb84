/*
 * Supplies CancelProcessingPaymentsCase objects from six providers: the receipt state repository,
 * a CredentialsRepository, a ReceiptProcessor, a ReceiptDiscountCalculator and the TaskExecutor
 * and SchedulerProvider pair. get resolves every provider and passes the values to newInstance,
 * which calls the case constructor in the same order. Only the providers are kept, so each get
 * call yields an independent case built from whatever the providers return at that moment.
 */
package com.valsalia.domain.interactor.sale;

import com.valsalia.domain.interactor.processor.ReceiptProcessor;
import com.valsalia.domain.repository.CredentialsRepository;
import com.valsalia.domain.repository.ProcessingReceiptStateRepository;

import pricing.ReceiptDiscountCalculator;

import concurrent.SchedulerProvider;
import concurrent.TaskExecutor;

import dagger.internal.Factory;
import dagger.internal.Provider;

/**
 * Factory for CancelProcessingPaymentsCase; the field names do not follow the types, so trust the
 * declared types when tracing which dependency lands where.
 */
public final class CancelProcessingPaymentsCaseFactory implements Factory<CancelProcessingPaymentsCase> {
  private final Provider<ProcessingReceiptStateRepository> receiptRepositoryProvider;

  /**
   * Named for payments, this provider yields a CredentialsRepository, which fills the second
   * constructor slot.
   */
  private final Provider<CredentialsRepository> paymentRepositoryProvider;

  /**
   * ReceiptProcessor is obtained through a provider like the repositories, so it is resolved anew
   * on each get call rather than once.
   */
  private final Provider<ReceiptProcessor> receiptProcessorProvider;

  /**
   * Named for a payment session, this provider yields a ReceiptDiscountCalculator.
   */
  private final Provider<ReceiptDiscountCalculator> paymentSessionProvider;

  private final Provider<TaskExecutor> threadExecutorProvider;

  private final Provider<SchedulerProvider> postExecutionThreadProvider;

  /**
   * Private constructor reached only through create; providers are kept exactly as passed.
   */
  private CancelProcessingPaymentsCaseFactory(
      Provider<ProcessingReceiptStateRepository> receiptRepositoryProvider,
      Provider<CredentialsRepository> paymentRepositoryProvider,
      Provider<ReceiptProcessor> receiptProcessorProvider,
      Provider<ReceiptDiscountCalculator> paymentSessionProvider,
      Provider<TaskExecutor> threadExecutorProvider,
      Provider<SchedulerProvider> postExecutionThreadProvider) {
    this.receiptRepositoryProvider = receiptRepositoryProvider;
    this.paymentRepositoryProvider = paymentRepositoryProvider;
    this.receiptProcessorProvider = receiptProcessorProvider;
    this.paymentSessionProvider = paymentSessionProvider;
    this.threadExecutorProvider = threadExecutorProvider;
    this.postExecutionThreadProvider = postExecutionThreadProvider;
  }

  /**
   * Resolves the six providers in argument order; if any throws, the ones after it are skipped and
   * the exception reaches the caller.
   */
  @Override
  public CancelProcessingPaymentsCase get() {
    return newInstance(receiptRepositoryProvider.get(), paymentRepositoryProvider.get(), receiptProcessorProvider.get(), paymentSessionProvider.get(), threadExecutorProvider.get(), postExecutionThreadProvider.get());
  }

  /**
   * Static wiring entry point; it forwards its six providers to the constructor unchanged.
   */
  public static CancelProcessingPaymentsCaseFactory create(
      Provider<ProcessingReceiptStateRepository> receiptRepositoryProvider,
      Provider<CredentialsRepository> paymentRepositoryProvider,
      Provider<ReceiptProcessor> receiptProcessorProvider,
      Provider<ReceiptDiscountCalculator> paymentSessionProvider,
      Provider<TaskExecutor> threadExecutorProvider,
      Provider<SchedulerProvider> postExecutionThreadProvider) {
    return new CancelProcessingPaymentsCaseFactory(receiptRepositoryProvider, paymentRepositoryProvider, receiptProcessorProvider, paymentSessionProvider, threadExecutorProvider, postExecutionThreadProvider);
  }

  /**
   * Builds the case from resolved values without going through the providers; the argument order
   * here must stay in step with get and with the case constructor.
   */
  public static CancelProcessingPaymentsCase newInstance(
      ProcessingReceiptStateRepository receiptRepository,
      CredentialsRepository paymentRepository,
      ReceiptProcessor receiptProcessor,
      ReceiptDiscountCalculator paymentSession,
      TaskExecutor threadExecutor,
      SchedulerProvider postExecutionThread) {
    return new CancelProcessingPaymentsCase(receiptRepository, paymentRepository, receiptProcessor, paymentSession, threadExecutor, postExecutionThread);
  }
}
