/*
 * Builds SetCustomerForEditingCase objects for Dagger from a CustomerRepository, a
 * SessionStateRepository, a TaskExecutor and a SchedulerProvider. create() stores the providers,
 * each get() resolves them in that order, and newInstance() hands them to the case constructor.
 * GetCustomerForEditingCase and the UpdateCustomerUnderEditing cases also receive a
 * SessionStateRepository, so these cases can work on one session state when its provider returns a
 * single instance.
 */
package com.valsalia.domain.interactor.customer;

import com.valsalia.domain.repository.CustomerRepository;
import com.valsalia.domain.repository.SessionStateRepository;

import dagger.internal.Factory;
import dagger.internal.Provider;

import concurrent.SchedulerProvider;
import concurrent.TaskExecutor;

public final class SetCustomerForEditingCaseFactory implements Factory<SetCustomerForEditingCase> {
  private final Provider<CustomerRepository> customerRepositoryProvider;

  /**
   * Supplies the SessionStateRepository, the second case argument.
   */
  private final Provider<SessionStateRepository> customerLookupRepositoryProvider;

  private final Provider<TaskExecutor> firstRepositoryProvider;

  private final Provider<SchedulerProvider> secondRepositoryProvider;

  /**
   * Stores the providers only; none is called until get().
   */
  private SetCustomerForEditingCaseFactory(
      Provider<CustomerRepository> customerRepositoryProvider,
      Provider<SessionStateRepository> customerLookupRepositoryProvider,
      Provider<TaskExecutor> firstRepositoryProvider,
      Provider<SchedulerProvider> secondRepositoryProvider) {
    this.customerRepositoryProvider = customerRepositoryProvider;
    this.customerLookupRepositoryProvider = customerLookupRepositoryProvider;
    this.firstRepositoryProvider = firstRepositoryProvider;
    this.secondRepositoryProvider = secondRepositoryProvider;
  }

  @Override
  public SetCustomerForEditingCase get() {
    // Builds a fresh case per call; the factory caches nothing.
    return newInstance(customerRepositoryProvider.get(), customerLookupRepositoryProvider.get(), firstRepositoryProvider.get(), secondRepositoryProvider.get());
  }

  public static SetCustomerForEditingCaseFactory create(
      Provider<CustomerRepository> customerRepositoryProvider,
      Provider<SessionStateRepository> customerLookupRepositoryProvider,
      Provider<TaskExecutor> firstRepositoryProvider,
      Provider<SchedulerProvider> secondRepositoryProvider) {
    return new SetCustomerForEditingCaseFactory(customerRepositoryProvider, customerLookupRepositoryProvider, firstRepositoryProvider, secondRepositoryProvider);
  }

  /**
   * The argument order matches the case constructor.
   */
  public static SetCustomerForEditingCase newInstance(CustomerRepository customerRepository,
      SessionStateRepository customerLookupRepository, TaskExecutor taskExecutor,
      SchedulerProvider schedulerProvider) {
    return new SetCustomerForEditingCase(customerRepository, customerLookupRepository, taskExecutor, schedulerProvider);
  }
}
