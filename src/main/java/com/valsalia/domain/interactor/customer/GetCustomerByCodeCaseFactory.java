/*
 * Builds GetCustomerByCodeCase objects for Dagger. create() stores providers for a
 * CustomerRepository, a TaskExecutor and a SchedulerProvider, and each get() fetches one of each
 * and passes them, in that order, through newInstance() to the case constructor.
 */
package com.valsalia.domain.interactor.customer;

import com.valsalia.domain.repository.CustomerRepository;

import dagger.internal.Factory;
import dagger.internal.Provider;

import concurrent.SchedulerProvider;
import concurrent.TaskExecutor;

public final class GetCustomerByCodeCaseFactory implements Factory<GetCustomerByCodeCase> {
  private final Provider<CustomerRepository> customerRepositoryProvider;

  private final Provider<TaskExecutor> firstRepositoryProvider;

  private final Provider<SchedulerProvider> secondRepositoryProvider;

  private GetCustomerByCodeCaseFactory(Provider<CustomerRepository> customerRepositoryProvider,
      Provider<TaskExecutor> firstRepositoryProvider,
      Provider<SchedulerProvider> secondRepositoryProvider) {
    this.customerRepositoryProvider = customerRepositoryProvider;
    this.firstRepositoryProvider = firstRepositoryProvider;
    this.secondRepositoryProvider = secondRepositoryProvider;
  }

  @Override
  public GetCustomerByCodeCase get() {
    // Every call constructs a new case. The factory keeps no reference to the cases it returns,
    // and whatever a provider yields, null included, is passed on unchecked.
    return newInstance(customerRepositoryProvider.get(), firstRepositoryProvider.get(), secondRepositoryProvider.get());
  }

  public static GetCustomerByCodeCaseFactory create(
      Provider<CustomerRepository> customerRepositoryProvider,
      Provider<TaskExecutor> firstRepositoryProvider,
      Provider<SchedulerProvider> secondRepositoryProvider) {
    return new GetCustomerByCodeCaseFactory(customerRepositoryProvider, firstRepositoryProvider, secondRepositoryProvider);
  }

  /**
   * Used by both get() and direct callers, so the constructor call exists in one place.
   */
  public static GetCustomerByCodeCase newInstance(CustomerRepository customerRepository,
      TaskExecutor taskExecutor, SchedulerProvider schedulerProvider) {
    return new GetCustomerByCodeCase(customerRepository, taskExecutor, schedulerProvider);
  }
}
