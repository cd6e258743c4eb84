/*
 * Builds GetSearchCustomerDataCase objects for Dagger from a CustomerRepository, a
 * SettingsRepository, a TaskExecutor and a SchedulerProvider. The constructor is private, so
 * create() is the only entry point. Each get() resolves the four providers in that order and
 * passes the results through newInstance() to the case constructor, producing a new case on every
 * call.
 */
package com.valsalia.domain.interactor.customer;

import com.valsalia.domain.repository.CustomerRepository;
import com.valsalia.domain.repository.SettingsRepository;

import dagger.internal.Factory;
import dagger.internal.Provider;

import concurrent.SchedulerProvider;
import concurrent.TaskExecutor;

public final class GetSearchCustomerDataCaseFactory implements Factory<GetSearchCustomerDataCase> {
  /**
   * Supplies the CustomerRepository; several customer cases in this package take the same type,
   * and any sharing between them is up to this provider.
   */
  private final Provider<CustomerRepository> customerRepositoryProvider;

  /**
   * Holds a SettingsRepository regardless of the field name.
   */
  private final Provider<SettingsRepository> customerDataRepositoryProvider;

  private final Provider<TaskExecutor> firstRepositoryProvider;

  private final Provider<SchedulerProvider> secondRepositoryProvider;

  /**
   * Stores the providers only; none is called until get().
   */
  private GetSearchCustomerDataCaseFactory(Provider<CustomerRepository> customerRepositoryProvider,
      Provider<SettingsRepository> customerDataRepositoryProvider,
      Provider<TaskExecutor> firstRepositoryProvider,
      Provider<SchedulerProvider> secondRepositoryProvider) {
    this.customerRepositoryProvider = customerRepositoryProvider;
    this.customerDataRepositoryProvider = customerDataRepositoryProvider;
    this.firstRepositoryProvider = firstRepositoryProvider;
    this.secondRepositoryProvider = secondRepositoryProvider;
  }

  @Override
  public GetSearchCustomerDataCase get() {
    return newInstance(customerRepositoryProvider.get(), customerDataRepositoryProvider.get(), firstRepositoryProvider.get(), secondRepositoryProvider.get());
  }

  public static GetSearchCustomerDataCaseFactory create(
      Provider<CustomerRepository> customerRepositoryProvider,
      Provider<SettingsRepository> customerDataRepositoryProvider,
      Provider<TaskExecutor> firstRepositoryProvider,
      Provider<SchedulerProvider> secondRepositoryProvider) {
    return new GetSearchCustomerDataCaseFactory(customerRepositoryProvider, customerDataRepositoryProvider, firstRepositoryProvider, secondRepositoryProvider);
  }

  /**
   * Usable without providers; the SettingsRepository goes in second, matching the case
   * constructor.
   */
  public static GetSearchCustomerDataCase newInstance(CustomerRepository customerRepository,
      SettingsRepository customerDataRepository, TaskExecutor taskExecutor,
      SchedulerProvider schedulerProvider) {
    return new GetSearchCustomerDataCase(customerRepository, customerDataRepository, taskExecutor, schedulerProvider);
  }
}
