/*
 * Creates ApiBasedPaymentSystemProcessor objects for Dagger from five dependencies: a
 * PaymentSystemRemote, a TimeoutConfig, a ProcessingReceiptStateRepository, a ReceiptProcessor and
 * a kotlinx.coroutines CoroutineDispatcher. create() stores the five providers. get() resolves
 * them once per call, and newInstance hands the results to the processor constructor in that
 * order. The dispatcher is resolved like the rest, so each processor holds one fixed
 * CoroutineDispatcher from construction on.
 */
package com.valsalia.domain.interactor.processor;

import com.valsalia.domain.remote.PaymentSystemRemote;
import com.valsalia.domain.repository.ProcessingReceiptStateRepository;
import com.valsalia.domain.service.TimeoutConfig;

import dagger.internal.Factory;
import dagger.internal.Provider;

import kotlinx.coroutines.CoroutineDispatcher;

public final class ApiBasedPaymentSystemProcessorFactory implements Factory<ApiBasedPaymentSystemProcessor> {
  private final Provider<PaymentSystemRemote> paymentSystemRemoteProvider;

  /**
   * Holds a TimeoutConfig provider despite the field name; the processor receives it as its second
   * argument.
   */
  private final Provider<TimeoutConfig> paymentSystemServiceProvider;

  /**
   * Supplies the ProcessingReceiptStateRepository, third in the constructor.
   */
  private final Provider<ProcessingReceiptStateRepository> paymentRepositoryProvider;

  /**
   * Resolved on every get(), so each processor gets whatever ReceiptProcessor the provider hands
   * out at that moment.
   */
  private final Provider<ReceiptProcessor> receiptProcessorProvider;

  private final Provider<CoroutineDispatcher> dispatcherProvider;

  private ApiBasedPaymentSystemProcessorFactory(
      Provider<PaymentSystemRemote> paymentSystemRemoteProvider,
      Provider<TimeoutConfig> paymentSystemServiceProvider,
      Provider<ProcessingReceiptStateRepository> paymentRepositoryProvider,
      Provider<ReceiptProcessor> receiptProcessorProvider,
      Provider<CoroutineDispatcher> dispatcherProvider) {
    this.paymentSystemRemoteProvider = paymentSystemRemoteProvider;
    this.paymentSystemServiceProvider = paymentSystemServiceProvider;
    this.paymentRepositoryProvider = paymentRepositoryProvider;
    this.receiptProcessorProvider = receiptProcessorProvider;
    this.dispatcherProvider = dispatcherProvider;
  }

  @Override
  public ApiBasedPaymentSystemProcessor get() {
    return newInstance(
        paymentSystemRemoteProvider.get(),
        paymentSystemServiceProvider.get(),
        paymentRepositoryProvider.get(),
        receiptProcessorProvider.get(),
        dispatcherProvider.get());
  }

  public static ApiBasedPaymentSystemProcessorFactory create(
      Provider<PaymentSystemRemote> paymentSystemRemoteProvider,
      Provider<TimeoutConfig> paymentSystemServiceProvider,
      Provider<ProcessingReceiptStateRepository> paymentRepositoryProvider,
      Provider<ReceiptProcessor> receiptProcessorProvider,
      Provider<CoroutineDispatcher> dispatcherProvider) {
    return new ApiBasedPaymentSystemProcessorFactory(
        paymentSystemRemoteProvider,
        paymentSystemServiceProvider,
        paymentRepositoryProvider,
        receiptProcessorProvider,
        dispatcherProvider);
  }

  /**
   * Takes ready instances, so a caller can choose the CoroutineDispatcher directly instead of
   * going through the providers.
   */
  public static ApiBasedPaymentSystemProcessor newInstance(
      PaymentSystemRemote paymentSystemRemote,
      TimeoutConfig paymentSystemService,
      ProcessingReceiptStateRepository paymentRepository,
      ReceiptProcessor receiptProcessor,
      CoroutineDispatcher dispatcher) {
    return new ApiBasedPaymentSystemProcessor(
        paymentSystemRemote,
        paymentSystemService,
        paymentRepository,
        receiptProcessor,
        dispatcher);
  }
}
