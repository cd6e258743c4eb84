/*
 * Wires SaveCustomerDisplayCase for Dagger. The four providers stay unresolved until get(), which
 * resolves them in constructor order (repository, CustomerDisplayService, registrar, dispatcher)
 * and passes the values to newInstance. newInstance is the single place that calls the case
 * constructor, so any change to that constructor's parameters means updating newInstance, get(),
 * create() and the private constructor together.
 */
package com.valsalia.domain.interactor.settings;

import com.valsalia.domain.cds.CustomerDisplayService;
import com.valsalia.domain.repository.SettingsRepository;
import com.valsalia.domain.service.NotificationRegistrar;

import dagger.internal.Factory;
import dagger.internal.Provider;

import kotlinx.coroutines.CoroutineDispatcher;

/**
 * Builds a SaveCustomerDisplayCase. The repository supplied is a SettingsRepository, and
 * the session slot carries a NotificationRegistrar.
 */
public final class SaveCustomerDisplayCaseFactory implements Factory<SaveCustomerDisplayCase> {
  private final Provider<SettingsRepository> customerDisplayRepositoryProvider;

  private final Provider<CustomerDisplayService> customerDisplayServiceProvider;

  private final Provider<NotificationRegistrar> sessionServiceProvider;

  private final Provider<CoroutineDispatcher> dispatcherProvider;

  /**
   * Private, so create() is the only way to obtain the factory; the providers are stored as given,
   * without null checks, so a null one surfaces only as a NullPointerException in get().
   */
  private SaveCustomerDisplayCaseFactory(
      Provider<SettingsRepository> customerDisplayRepositoryProvider,
      Provider<CustomerDisplayService> customerDisplayServiceProvider,
      Provider<NotificationRegistrar> sessionServiceProvider,
      Provider<CoroutineDispatcher> dispatcherProvider) {
    this.customerDisplayRepositoryProvider = customerDisplayRepositoryProvider;
    this.customerDisplayServiceProvider = customerDisplayServiceProvider;
    this.sessionServiceProvider = sessionServiceProvider;
    this.dispatcherProvider = dispatcherProvider;
  }

  @Override
  public SaveCustomerDisplayCase get() {
    // Every call yields a new case, and an exception from any provider ends the call before the
    // case is built, leaving the providers after it unresolved.
    return newInstance(customerDisplayRepositoryProvider.get(), customerDisplayServiceProvider.get(), sessionServiceProvider.get(), dispatcherProvider.get());
  }

  public static SaveCustomerDisplayCaseFactory create(
      Provider<SettingsRepository> customerDisplayRepositoryProvider,
      Provider<CustomerDisplayService> customerDisplayServiceProvider,
      Provider<NotificationRegistrar> sessionServiceProvider,
      Provider<CoroutineDispatcher> dispatcherProvider) {
    return new SaveCustomerDisplayCaseFactory(customerDisplayRepositoryProvider, customerDisplayServiceProvider, sessionServiceProvider, dispatcherProvider);
  }

  public static SaveCustomerDisplayCase newInstance(
      SettingsRepository customerDisplayRepository,
      CustomerDisplayService customerDisplayService, NotificationRegistrar sessionService,
      CoroutineDispatcher dispatcher) {
    return new SaveCustomerDisplayCase(customerDisplayRepository, customerDisplayService, sessionService, dispatcher);
  }
}
