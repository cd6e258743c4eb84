/*
 * Supplies ObservePaymentTypesWithRoundedCashAmountCase instances to Dagger. It uses five
 * providers: PaymentTypeRepository, the processing-receipt state repository,
 * OwnerProfileRepository, a TaskExecutor and a SchedulerProvider. create() produces the factory
 * through the private constructor without resolving anything. get() resolves the five providers in
 * order on each call and passes them to newInstance(), which calls the use-case constructor.
 */
package com.valsalia.domain.interactor.sale;

import com.valsalia.domain.repository.OwnerProfileRepository;
import com.valsalia.domain.repository.PaymentTypeRepository;
import com.valsalia.domain.repository.ProcessingReceiptStateRepository;

import dagger.internal.Factory;
import dagger.internal.Provider;

import concurrent.SchedulerProvider;
import concurrent.TaskExecutor;

public final class ObservePaymentTypesWithRoundedCashAmountCaseFactory implements Factory<ObservePaymentTypesWithRoundedCashAmountCase> {
  /**
   * Supplies the payment type repository. It is the first argument, matching
   * AppendNewPartialPaymentCaseFactory, which also leads with this type.
   */
  private final Provider<PaymentTypeRepository> paymentTypeRepositoryProvider;

  private final Provider<ProcessingReceiptStateRepository> processingReceiptStateRepositoryProvider;

  private final Provider<OwnerProfileRepository> ownerProfileRepositoryProvider;

  private final Provider<TaskExecutor> taskExecutorProvider;

  private final Provider<SchedulerProvider> schedulerProviderProvider;

  /**
   * Assigns the five providers. Resolution happens only in get(), so a failing provider is
   * discovered when a use case is first requested.
   */
  private ObservePaymentTypesWithRoundedCashAmountCaseFactory(
      Provider<PaymentTypeRepository> paymentTypeRepositoryProvider,
      Provider<ProcessingReceiptStateRepository> processingReceiptStateRepositoryProvider,
      Provider<OwnerProfileRepository> ownerProfileRepositoryProvider,
      Provider<TaskExecutor> taskExecutorProvider,
      Provider<SchedulerProvider> schedulerProviderProvider) {
    this.paymentTypeRepositoryProvider = paymentTypeRepositoryProvider;
    this.processingReceiptStateRepositoryProvider = processingReceiptStateRepositoryProvider;
    this.ownerProfileRepositoryProvider = ownerProfileRepositoryProvider;
    this.taskExecutorProvider = taskExecutorProvider;
    this.schedulerProviderProvider = schedulerProviderProvider;
  }

  /**
   * Builds a new use case on every call; an exception from any provider escapes get() and skips
   * the providers after it.
   */
  @Override
  public ObservePaymentTypesWithRoundedCashAmountCase get() {
    return newInstance(paymentTypeRepositoryProvider.get(), processingReceiptStateRepositoryProvider.get(), ownerProfileRepositoryProvider.get(), taskExecutorProvider.get(), schedulerProviderProvider.get());
  }

  public static ObservePaymentTypesWithRoundedCashAmountCaseFactory create(
      Provider<PaymentTypeRepository> paymentTypeRepositoryProvider,
      Provider<ProcessingReceiptStateRepository> processingReceiptStateRepositoryProvider,
      Provider<OwnerProfileRepository> ownerProfileRepositoryProvider,
      Provider<TaskExecutor> taskExecutorProvider,
      Provider<SchedulerProvider> schedulerProviderProvider) {
    return new ObservePaymentTypesWithRoundedCashAmountCaseFactory(paymentTypeRepositoryProvider, processingReceiptStateRepositoryProvider, ownerProfileRepositoryProvider, taskExecutorProvider, schedulerProviderProvider);
  }

  /**
   * Constructs the use case directly from resolved dependencies, with the parameters in the same
   * order as the use-case constructor.
   */
  public static ObservePaymentTypesWithRoundedCashAmountCase newInstance(
      PaymentTypeRepository paymentTypeRepository,
      ProcessingReceiptStateRepository processingReceiptStateRepository,
      OwnerProfileRepository ownerProfileRepository, TaskExecutor taskExecutor,
      SchedulerProvider schedulerProvider) {
    return new ObservePaymentTypesWithRoundedCashAmountCase(paymentTypeRepository, processingReceiptStateRepository, ownerProfileRepository, taskExecutor, schedulerProvider);
  }
}
