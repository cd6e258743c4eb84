/*
 * Builds GetCustomerForEditingCase objects for Dagger from six dependencies: a
 * SessionStateRepository, an OwnerProfileRepository, a SettingsRepository, a
 * LoadAvailableCountriesCase, a TaskExecutor and a SchedulerProvider. One of these is itself a
 * case, so resolving this case also resolves a LoadAvailableCountriesCase through its own
 * provider. create() stores the providers, get() resolves them left to right, and newInstance()
 * passes them by position to the case constructor.
 */
package com.valsalia.domain.interactor.customer;

import com.valsalia.domain.interactor.login.LoadAvailableCountriesCase;
import com.valsalia.domain.repository.OwnerProfileRepository;
import com.valsalia.domain.repository.SettingsRepository;
import com.valsalia.domain.repository.SessionStateRepository;

import dagger.internal.Factory;
import dagger.internal.Provider;

import concurrent.SchedulerProvider;
import concurrent.TaskExecutor;

public final class GetCustomerForEditingCaseFactory implements Factory<GetCustomerForEditingCase> {
  /**
   * Supplies the SessionStateRepository, the first case argument. SetCustomerForEditingCase and
   * both UpdateCustomerUnderEditing cases in this package take the same type.
   */
  private final Provider<SessionStateRepository> customerRepositoryProvider;

  private final Provider<OwnerProfileRepository> customerDataRepositoryProvider;

  /**
   * Supplies the SettingsRepository, the third case argument.
   */
  private final Provider<SettingsRepository> customerLookupRepositoryProvider;

  /**
   * Supplies a LoadAvailableCountriesCase, which is another case, as the fourth argument.
   */
  private final Provider<LoadAvailableCountriesCase> loginRepositoryProvider;

  private final Provider<TaskExecutor> firstRepositoryProvider;

  private final Provider<SchedulerProvider> secondRepositoryProvider;

  private GetCustomerForEditingCaseFactory(
      Provider<SessionStateRepository> customerRepositoryProvider,
      Provider<OwnerProfileRepository> customerDataRepositoryProvider,
      Provider<SettingsRepository> customerLookupRepositoryProvider,
      Provider<LoadAvailableCountriesCase> loginRepositoryProvider,
      Provider<TaskExecutor> firstRepositoryProvider,
      Provider<SchedulerProvider> secondRepositoryProvider) {
    this.customerRepositoryProvider = customerRepositoryProvider;
    this.customerDataRepositoryProvider = customerDataRepositoryProvider;
    this.customerLookupRepositoryProvider = customerLookupRepositoryProvider;
    this.loginRepositoryProvider = loginRepositoryProvider;
    this.firstRepositoryProvider = firstRepositoryProvider;
    this.secondRepositoryProvider = secondRepositoryProvider;
  }

  @Override
  public GetCustomerForEditingCase get() {
    // Builds a fresh GetCustomerForEditingCase on each call, holding whatever
    // LoadAvailableCountriesCase the provider returned at that moment.
    return newInstance(customerRepositoryProvider.get(), customerDataRepositoryProvider.get(), customerLookupRepositoryProvider.get(), loginRepositoryProvider.get(), firstRepositoryProvider.get(), secondRepositoryProvider.get());
  }

  public static GetCustomerForEditingCaseFactory create(
      Provider<SessionStateRepository> customerRepositoryProvider,
      Provider<OwnerProfileRepository> customerDataRepositoryProvider,
      Provider<SettingsRepository> customerLookupRepositoryProvider,
      Provider<LoadAvailableCountriesCase> loginRepositoryProvider,
      Provider<TaskExecutor> firstRepositoryProvider,
      Provider<SchedulerProvider> secondRepositoryProvider) {
    return new GetCustomerForEditingCaseFactory(customerRepositoryProvider, customerDataRepositoryProvider, customerLookupRepositoryProvider, loginRepositoryProvider, firstRepositoryProvider, secondRepositoryProvider);
  }

  /**
   * The direct construction path; each argument goes to the constructor in the listed position.
   */
  public static GetCustomerForEditingCase newInstance(
      SessionStateRepository customerRepository, OwnerProfileRepository customerDataRepository,
      SettingsRepository customerLookupRepository,
      LoadAvailableCountriesCase loginRepository, TaskExecutor taskExecutor,
      SchedulerProvider schedulerProvider) {
    return new GetCustomerForEditingCase(customerRepository, customerDataRepository, customerLookupRepository, loginRepository, taskExecutor, schedulerProvider);
  }
}
