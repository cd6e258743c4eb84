/*
 * Supplies RedeemCustomerBonusesCase objects on demand. It keeps one provider per dependency of
 * the use case. Each get() asks all five providers for a value and passes the results to
 * newInstance, which calls the use case constructor. create is the only way to build the factory.
 * newInstance can also be called directly when the five dependencies are already at hand.
 */
package com.valsalia.domain.interactor.customer;

import com.valsalia.domain.repository.CustomerRepository;
import com.valsalia.domain.repository.ProcessingReceiptStateRepository;

import pricing.ReceiptDiscountCalculator;

import concurrent.SchedulerProvider;
import concurrent.TaskExecutor;

import dagger.internal.Factory;
import dagger.internal.Provider;

public final class RedeemCustomerBonusesCaseFactory implements Factory<RedeemCustomerBonusesCase> {
  /**
   * The five provider fields are set once in the constructor and read only inside get(), so one
   * factory always resolves through the same providers.
   */
  private final Provider<ProcessingReceiptStateRepository> processingReceiptStateRepositoryProvider;

  private final Provider<CustomerRepository> customerRepositoryProvider;

  private final Provider<ReceiptDiscountCalculator> saleReceiptCalculatorProvider;

  private final Provider<TaskExecutor> taskExecutorProvider;

  private final Provider<SchedulerProvider> schedulerProvider;

  /**
   * Private, so create is the single entry point. No argument is checked: a null provider is
   * stored as is and only shows up as a NullPointerException when get() calls it.
   */
  private RedeemCustomerBonusesCaseFactory(
      Provider<ProcessingReceiptStateRepository> processingReceiptStateRepositoryProvider,
      Provider<CustomerRepository> customerRepositoryProvider,
      Provider<ReceiptDiscountCalculator> saleReceiptCalculatorProvider,
      Provider<TaskExecutor> taskExecutorProvider,
      Provider<SchedulerProvider> schedulerProvider) {
    this.processingReceiptStateRepositoryProvider = processingReceiptStateRepositoryProvider;
    this.customerRepositoryProvider = customerRepositoryProvider;
    this.saleReceiptCalculatorProvider = saleReceiptCalculatorProvider;
    this.taskExecutorProvider = taskExecutorProvider;
    this.schedulerProvider = schedulerProvider;
  }

  @Override
  public RedeemCustomerBonusesCase get() {
    // Every call queries the providers again, in constructor parameter order. Whether two results
    // share a repository or calculator depends on how each provider is bound, not on this factory.
    return newInstance(
        processingReceiptStateRepositoryProvider.get(),
        customerRepositoryProvider.get(),
        saleReceiptCalculatorProvider.get(),
        taskExecutorProvider.get(),
        schedulerProvider.get());
  }

  public static RedeemCustomerBonusesCaseFactory create(
      Provider<ProcessingReceiptStateRepository> processingReceiptStateRepositoryProvider,
      Provider<CustomerRepository> customerRepositoryProvider,
      Provider<ReceiptDiscountCalculator> saleReceiptCalculatorProvider,
      Provider<TaskExecutor> taskExecutorProvider,
      Provider<SchedulerProvider> schedulerProvider) {
    return new RedeemCustomerBonusesCaseFactory(processingReceiptStateRepositoryProvider, customerRepositoryProvider, saleReceiptCalculatorProvider, taskExecutorProvider, schedulerProvider);
  }

  /**
   * Bypasses the providers entirely. The arguments are positional and must follow the
   * RedeemCustomerBonusesCase constructor's order.
   */
  public static RedeemCustomerBonusesCase newInstance(
      ProcessingReceiptStateRepository processingReceiptStateRepository,
      CustomerRepository customerRepository, ReceiptDiscountCalculator saleReceiptCalculator,
      TaskExecutor taskExecutor, SchedulerProvider schedulerProvider) {
    return new RedeemCustomerBonusesCase(processingReceiptStateRepository, customerRepository, saleReceiptCalculator, taskExecutor, schedulerProvider);
  }
}
