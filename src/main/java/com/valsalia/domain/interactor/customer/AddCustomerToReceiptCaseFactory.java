/*
 * Builds AddCustomerToReceiptCase objects for Dagger from seven dependencies: a
 * ReceiptRepository2, an OwnerProfileRepository, a ProcessingReceiptStateRepository, a
 * CustomerRepository, a ReceiptDiscountCalculator, a TaskExecutor and a SchedulerProvider.
 * create() stores one provider per dependency, get() resolves them, and newInstance() passes them
 * by position to the case constructor. The order is the same in the fields, the parameters and the
 * arguments, so adding or removing a dependency means editing the fields, the constructor,
 * create(), get() and newInstance() together.
 */
package com.valsalia.domain.interactor.customer;

import pricing.ReceiptDiscountCalculator;

import com.valsalia.domain.repository.CustomerRepository;
import com.valsalia.domain.repository.OwnerProfileRepository;
import com.valsalia.domain.repository.ProcessingReceiptStateRepository;
import com.valsalia.domain.repository.ReceiptRepository2;

import dagger.internal.Factory;
import dagger.internal.Provider;

import concurrent.SchedulerProvider;
import concurrent.TaskExecutor;

public final class AddCustomerToReceiptCaseFactory implements Factory<AddCustomerToReceiptCase> {
  private final Provider<ReceiptRepository2> receiptRepositoryProvider;

  /**
   * Supplies the OwnerProfileRepository, the second case argument.
   */
  private final Provider<OwnerProfileRepository> settingsRepositoryProvider;

  /**
   * Supplies the ProcessingReceiptStateRepository, the third case argument; the CustomerRepository
   * comes from the next field.
   */
  private final Provider<ProcessingReceiptStateRepository> customerRepositoryProvider;

  private final Provider<CustomerRepository> customerRepositoryProvider2;

  /**
   * Supplies the ReceiptDiscountCalculator, the fifth case argument.
   */
  private final Provider<ReceiptDiscountCalculator> productRepositoryProvider;

  private final Provider<TaskExecutor> firstRepositoryProvider;

  private final Provider<SchedulerProvider> secondRepositoryProvider;

  /**
   * Private so that create() is the single entry point. It only stores the providers and calls
   * none of them, so no dependency is built until get().
   */
  private AddCustomerToReceiptCaseFactory(Provider<ReceiptRepository2> receiptRepositoryProvider,
      Provider<OwnerProfileRepository> settingsRepositoryProvider,
      Provider<ProcessingReceiptStateRepository> customerRepositoryProvider,
      Provider<CustomerRepository> customerRepositoryProvider2,
      Provider<ReceiptDiscountCalculator> productRepositoryProvider,
      Provider<TaskExecutor> firstRepositoryProvider,
      Provider<SchedulerProvider> secondRepositoryProvider) {
    this.receiptRepositoryProvider = receiptRepositoryProvider;
    this.settingsRepositoryProvider = settingsRepositoryProvider;
    this.customerRepositoryProvider = customerRepositoryProvider;
    this.customerRepositoryProvider2 = customerRepositoryProvider2;
    this.productRepositoryProvider = productRepositoryProvider;
    this.firstRepositoryProvider = firstRepositoryProvider;
    this.secondRepositoryProvider = secondRepositoryProvider;
  }

  @Override
  public AddCustomerToReceiptCase get() {
    // Every get() yields a new case and pulls each dependency again, left to right. A
    // ReceiptDiscountCalculator is fetched per case, so its provider decides whether it is shared.
    return newInstance(receiptRepositoryProvider.get(), settingsRepositoryProvider.get(), customerRepositoryProvider.get(), customerRepositoryProvider2.get(), productRepositoryProvider.get(), firstRepositoryProvider.get(), secondRepositoryProvider.get());
  }

  public static AddCustomerToReceiptCaseFactory create(
      Provider<ReceiptRepository2> receiptRepositoryProvider,
      Provider<OwnerProfileRepository> settingsRepositoryProvider,
      Provider<ProcessingReceiptStateRepository> customerRepositoryProvider,
      Provider<CustomerRepository> customerRepositoryProvider2,
      Provider<ReceiptDiscountCalculator> productRepositoryProvider,
      Provider<TaskExecutor> firstRepositoryProvider,
      Provider<SchedulerProvider> secondRepositoryProvider) {
    return new AddCustomerToReceiptCaseFactory(receiptRepositoryProvider, settingsRepositoryProvider, customerRepositoryProvider, customerRepositoryProvider2, productRepositoryProvider, firstRepositoryProvider, secondRepositoryProvider);
  }

  /**
   * The case constructor receives the arguments in exactly this order, with the TaskExecutor and
   * SchedulerProvider last, as in the other factories here that take them.
   */
  public static AddCustomerToReceiptCase newInstance(ReceiptRepository2 receiptRepository,
      OwnerProfileRepository settingsRepository,
      ProcessingReceiptStateRepository customerRepository,
      CustomerRepository customerRepository2, ReceiptDiscountCalculator productRepository,
      TaskExecutor taskExecutor, SchedulerProvider schedulerProvider) {
    return new AddCustomerToReceiptCase(receiptRepository, settingsRepository, customerRepository, customerRepository2, productRepository, taskExecutor, schedulerProvider);
  }
}
