/*
 * Supplies SetCustomerForViewReceiptHistoryCase objects to a Dagger graph. create() stores three
 * providers, and each get() pulls a CustomerDataSetup, a TaskExecutor and a SchedulerProvider from
 * them and hands them to newInstance(), which calls the case constructor.
 */
package com.valsalia.domain.interactor.customer;

import dagger.internal.Factory;
import dagger.internal.Provider;

import concurrent.SchedulerProvider;
import concurrent.TaskExecutor;

import setup.CustomerDataSetup;

public final class CustomerDataSetupCaseFactory implements Factory<SetCustomerForViewReceiptHistoryCase> {
  private final Provider<CustomerDataSetup> setupProvider;

  private final Provider<TaskExecutor> firstRepositoryProvider;

  private final Provider<SchedulerProvider> secondRepositoryProvider;

  private CustomerDataSetupCaseFactory(Provider<CustomerDataSetup> setupProvider,
      Provider<TaskExecutor> firstRepositoryProvider,
      Provider<SchedulerProvider> secondRepositoryProvider) {
    this.setupProvider = setupProvider;
    this.firstRepositoryProvider = firstRepositoryProvider;
    this.secondRepositoryProvider = secondRepositoryProvider;
  }

  @Override
  public SetCustomerForViewReceiptHistoryCase get() {
    // Java evaluates arguments left to right, so the providers are asked in field order, and a new
    // case is built on every call.
    return newInstance(setupProvider.get(), firstRepositoryProvider.get(), secondRepositoryProvider.get());
  }

  public static CustomerDataSetupCaseFactory create(Provider<CustomerDataSetup> setupProvider,
      Provider<TaskExecutor> firstRepositoryProvider,
      Provider<SchedulerProvider> secondRepositoryProvider) {
    return new CustomerDataSetupCaseFactory(setupProvider, firstRepositoryProvider, secondRepositoryProvider);
  }

  /**
   * Builds the case from ready objects without providers. get() also ends here, so the constructor
   * call exists in one place only.
   */
  public static SetCustomerForViewReceiptHistoryCase newInstance(CustomerDataSetup setup,
      TaskExecutor taskExecutor, SchedulerProvider schedulerProvider) {
    return new SetCustomerForViewReceiptHistoryCase(setup, taskExecutor, schedulerProvider);
  }
}
