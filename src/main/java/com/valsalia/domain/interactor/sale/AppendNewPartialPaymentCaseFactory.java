/*
 * Builds AppendNewPartialPaymentCase objects for Dagger. It holds providers for the
 * PaymentTypeRepository, the processing-receipt state repository, a TaskExecutor and a
 * SchedulerProvider. The private constructor only stores them, and create() is the public way in.
 * get() resolves each provider per call and delegates construction to newInstance().
 */
package com.valsalia.domain.interactor.sale;

import com.valsalia.domain.repository.PaymentTypeRepository;
import com.valsalia.domain.repository.ProcessingReceiptStateRepository;

import dagger.internal.Factory;
import dagger.internal.Provider;

import concurrent.SchedulerProvider;
import concurrent.TaskExecutor;

public final class AppendNewPartialPaymentCaseFactory implements Factory<AppendNewPartialPaymentCase> {
  /**
   * Supplies the payment type repository. It is the first constructor argument, ahead of the
   * receipt state repository.
   */
  private final Provider<PaymentTypeRepository> paymentTypeRepositoryProvider;

  private final Provider<ProcessingReceiptStateRepository> processingReceiptStateRepositoryProvider;

  private final Provider<TaskExecutor> taskExecutorProvider;

  private final Provider<SchedulerProvider> schedulerProviderProvider;

  /**
   * Assigns the four fields and resolves nothing, so dependencies are produced only when a use
   * case is requested.
   */
  private AppendNewPartialPaymentCaseFactory(
      Provider<PaymentTypeRepository> paymentTypeRepositoryProvider,
      Provider<ProcessingReceiptStateRepository> processingReceiptStateRepositoryProvider,
      Provider<TaskExecutor> taskExecutorProvider,
      Provider<SchedulerProvider> schedulerProviderProvider) {
    this.paymentTypeRepositoryProvider = paymentTypeRepositoryProvider;
    this.processingReceiptStateRepositoryProvider = processingReceiptStateRepositoryProvider;
    this.taskExecutorProvider = taskExecutorProvider;
    this.schedulerProviderProvider = schedulerProviderProvider;
  }

  /**
   * Resolves the providers left to right and returns a new use case. If the payment type provider
   * throws, the other three are not queried.
   */
  @Override
  public AppendNewPartialPaymentCase get() {
    return newInstance(paymentTypeRepositoryProvider.get(), processingReceiptStateRepositoryProvider.get(), taskExecutorProvider.get(), schedulerProviderProvider.get());
  }

  public static AppendNewPartialPaymentCaseFactory create(
      Provider<PaymentTypeRepository> paymentTypeRepositoryProvider,
      Provider<ProcessingReceiptStateRepository> processingReceiptStateRepositoryProvider,
      Provider<TaskExecutor> taskExecutorProvider,
      Provider<SchedulerProvider> schedulerProviderProvider) {
    return new AppendNewPartialPaymentCaseFactory(paymentTypeRepositoryProvider, processingReceiptStateRepositoryProvider, taskExecutorProvider, schedulerProviderProvider);
  }

  /**
   * Constructs AppendNewPartialPaymentCase directly from resolved values, with no Dagger
   * involvement.
   */
  public static AppendNewPartialPaymentCase newInstance(
      PaymentTypeRepository paymentTypeRepository,
      ProcessingReceiptStateRepository processingReceiptStateRepository,
      TaskExecutor taskExecutor, SchedulerProvider schedulerProvider) {
    return new AppendNewPartialPaymentCase(paymentTypeRepository, processingReceiptStateRepository, taskExecutor, schedulerProvider);
  }
}
