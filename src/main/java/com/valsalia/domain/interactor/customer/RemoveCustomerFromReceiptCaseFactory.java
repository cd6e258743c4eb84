/*
 * Supplies RemoveCustomerFromReceiptCase objects. Six providers are held from creation, and each
 * get() resolves all six and forwards them to newInstance, which calls the use case constructor.
 * The factory keeps no other state and does no work beyond these lookups, so every get() costs six
 * provider calls and one constructor call. The resulting use case is itself requested through a
 * provider by RemoveCustomerIfDeleteFromReceiptCaseFactory.
 */
package com.valsalia.domain.interactor.customer;

import com.valsalia.domain.repository.CustomerRepository;
import com.valsalia.domain.repository.ProcessingReceiptStateRepository;
import com.valsalia.domain.repository.ReceiptRepository2;

import pricing.ReceiptDiscountCalculator;

import concurrent.SchedulerProvider;
import concurrent.TaskExecutor;

import dagger.internal.Factory;
import dagger.internal.Provider;

public final class RemoveCustomerFromReceiptCaseFactory implements Factory<RemoveCustomerFromReceiptCase> {
  private final Provider<CustomerRepository> customerRepositoryProvider;

  /**
   * Holds the ReceiptRepository2 source. It is the one dependency here that
   * RedeemCustomerBonusesCaseFactory does not take; the remaining five types match that factory's
   * dependencies.
   */
  private final Provider<ReceiptRepository2> receiptRepository2Provider;

  private final Provider<ProcessingReceiptStateRepository> processingReceiptStateRepositoryProvider;

  private final Provider<ReceiptDiscountCalculator> saleReceiptCalculatorProvider;

  private final Provider<TaskExecutor> taskExecutorProvider;

  private final Provider<SchedulerProvider> schedulerProvider;

  /**
   * Only create reaches this constructor. It stores the providers without checks, so a null
   * argument fails later, at the first get().
   */
  private RemoveCustomerFromReceiptCaseFactory(
      Provider<CustomerRepository> customerRepositoryProvider,
      Provider<ReceiptRepository2> receiptRepository2Provider,
      Provider<ProcessingReceiptStateRepository> processingReceiptStateRepositoryProvider,
      Provider<ReceiptDiscountCalculator> saleReceiptCalculatorProvider,
      Provider<TaskExecutor> taskExecutorProvider,
      Provider<SchedulerProvider> schedulerProvider) {
    this.customerRepositoryProvider = customerRepositoryProvider;
    this.receiptRepository2Provider = receiptRepository2Provider;
    this.processingReceiptStateRepositoryProvider = processingReceiptStateRepositoryProvider;
    this.saleReceiptCalculatorProvider = saleReceiptCalculatorProvider;
    this.taskExecutorProvider = taskExecutorProvider;
    this.schedulerProvider = schedulerProvider;
  }

  @Override
  public RemoveCustomerFromReceiptCase get() {
    // The providers are resolved fresh on each call, in the same order as the constructor
    // parameters. Reusing one returned use case across calls is up to the caller.
    return newInstance(
        customerRepositoryProvider.get(),
        receiptRepository2Provider.get(),
        processingReceiptStateRepositoryProvider.get(),
        saleReceiptCalculatorProvider.get(),
        taskExecutorProvider.get(),
        schedulerProvider.get());
  }

  /**
   * Wraps the six providers without resolving any of them, so building the factory has no side
   * effects.
   */
  public static RemoveCustomerFromReceiptCaseFactory create(
      Provider<CustomerRepository> customerRepositoryProvider,
      Provider<ReceiptRepository2> receiptRepository2Provider,
      Provider<ProcessingReceiptStateRepository> processingReceiptStateRepositoryProvider,
      Provider<ReceiptDiscountCalculator> saleReceiptCalculatorProvider,
      Provider<TaskExecutor> taskExecutorProvider,
      Provider<SchedulerProvider> schedulerProvider) {
    return new RemoveCustomerFromReceiptCaseFactory(customerRepositoryProvider, receiptRepository2Provider, processingReceiptStateRepositoryProvider, saleReceiptCalculatorProvider, taskExecutorProvider, schedulerProvider);
  }

  /**
   * Lets a caller build the use case from ready instances. The argument order must stay aligned
   * with the RemoveCustomerFromReceiptCase constructor.
   */
  public static RemoveCustomerFromReceiptCase newInstance(
      CustomerRepository customerRepository, ReceiptRepository2 receiptRepository2,
      ProcessingReceiptStateRepository processingReceiptStateRepository,
      ReceiptDiscountCalculator saleReceiptCalculator, TaskExecutor taskExecutor,
      SchedulerProvider schedulerProvider) {
    return new RemoveCustomerFromReceiptCase(customerRepository, receiptRepository2, processingReceiptStateRepository, saleReceiptCalculator, taskExecutor, schedulerProvider);
  }
}
