/*
 * Builds GetCustomerDataCase objects for Dagger from a CustomerRepository, an
 * OwnerProfileRepository, a TaskExecutor and a SchedulerProvider. The private constructor leaves
 * create() as the way to obtain the factory. get() then resolves the four providers left to right,
 * and newInstance() passes the results by position to the case constructor.
 */
package com.valsalia.domain.interactor.customer;

import com.valsalia.domain.repository.CustomerRepository;
import com.valsalia.domain.repository.OwnerProfileRepository;

import dagger.internal.Factory;
import dagger.internal.Provider;

import concurrent.SchedulerProvider;
import concurrent.TaskExecutor;

public final class GetCustomerDataCaseFactory implements Factory<GetCustomerDataCase> {
  private final Provider<CustomerRepository> customerRepositoryProvider;

  /**
   * Supplies the OwnerProfileRepository, the second case argument; several other cases in this
   * package take the same type.
   */
  private final Provider<OwnerProfileRepository> customerDataRepositoryProvider;

  private final Provider<TaskExecutor> firstRepositoryProvider;

  private final Provider<SchedulerProvider> secondRepositoryProvider;

  private GetCustomerDataCaseFactory(Provider<CustomerRepository> customerRepositoryProvider,
      Provider<OwnerProfileRepository> customerDataRepositoryProvider,
      Provider<TaskExecutor> firstRepositoryProvider,
      Provider<SchedulerProvider> secondRepositoryProvider) {
    this.customerRepositoryProvider = customerRepositoryProvider;
    this.customerDataRepositoryProvider = customerDataRepositoryProvider;
    this.firstRepositoryProvider = firstRepositoryProvider;
    this.secondRepositoryProvider = secondRepositoryProvider;
  }

  @Override
  public GetCustomerDataCase get() {
    // Builds a new case per call; the factory caches nothing between calls.
    return newInstance(customerRepositoryProvider.get(), customerDataRepositoryProvider.get(), firstRepositoryProvider.get(), secondRepositoryProvider.get());
  }

  public static GetCustomerDataCaseFactory create(
      Provider<CustomerRepository> customerRepositoryProvider,
      Provider<OwnerProfileRepository> customerDataRepositoryProvider,
      Provider<TaskExecutor> firstRepositoryProvider,
      Provider<SchedulerProvider> secondRepositoryProvider) {
    return new GetCustomerDataCaseFactory(customerRepositoryProvider, customerDataRepositoryProvider, firstRepositoryProvider, secondRepositoryProvider);
  }

  /**
   * Callable without providers; the argument order matches the case constructor.
   */
  public static GetCustomerDataCase newInstance(CustomerRepository customerRepository,
      OwnerProfileRepository customerDataRepository, TaskExecutor taskExecutor,
      SchedulerProvider schedulerProvider) {
    return new GetCustomerDataCase(customerRepository, customerDataRepository, taskExecutor, schedulerProvider);
  }
}
