/*
 * Assembles RemoveCustomerDisplayCase from the settings repository, the customer display service,
 * a notification registrar and a coroutine dispatcher. create stores the four providers. Each get
 * resolves them in that order and forwards them to newInstance, which builds a new case per call.
 */
package com.valsalia.domain.interactor.settings;

import com.valsalia.domain.cds.CustomerDisplayService;
import com.valsalia.domain.repository.SettingsRepository;
import com.valsalia.domain.service.NotificationRegistrar;

import dagger.internal.Factory;
import dagger.internal.Provider;

import kotlinx.coroutines.CoroutineDispatcher;

public final class RemoveCustomerDisplayCaseFactory implements Factory<RemoveCustomerDisplayCase> {
  /**
   * Yields the SettingsRepository, the first constructor argument.
   */
  private final Provider<SettingsRepository> printerSettingsRepositoryProvider;

  /**
   * Yields the CustomerDisplayService, the same type EraseUserDataCaseFactory passes in its
   * seventh slot.
   */
  private final Provider<CustomerDisplayService> customerDisplayProvider;

  /**
   * Yields a NotificationRegistrar, which fills the third constructor slot.
   */
  private final Provider<NotificationRegistrar> deviceServiceProvider;

  private final Provider<CoroutineDispatcher> dispatcherProvider;

  private RemoveCustomerDisplayCaseFactory(
      Provider<SettingsRepository> printerSettingsRepositoryProvider,
      Provider<CustomerDisplayService> customerDisplayProvider,
      Provider<NotificationRegistrar> deviceServiceProvider,
      Provider<CoroutineDispatcher> dispatcherProvider) {
    this.printerSettingsRepositoryProvider = printerSettingsRepositoryProvider;
    this.customerDisplayProvider = customerDisplayProvider;
    this.deviceServiceProvider = deviceServiceProvider;
    this.dispatcherProvider = dispatcherProvider;
  }

  @Override
  public RemoveCustomerDisplayCase get() {
    // Providers are asked left to right, and an exception from any one stops the build before the
    // constructor runs.
    return newInstance(printerSettingsRepositoryProvider.get(), customerDisplayProvider.get(), deviceServiceProvider.get(), dispatcherProvider.get());
  }

  public static RemoveCustomerDisplayCaseFactory create(
      Provider<SettingsRepository> printerSettingsRepositoryProvider,
      Provider<CustomerDisplayService> customerDisplayProvider,
      Provider<NotificationRegistrar> deviceServiceProvider,
      Provider<CoroutineDispatcher> dispatcherProvider) {
    return new RemoveCustomerDisplayCaseFactory(printerSettingsRepositoryProvider, customerDisplayProvider, deviceServiceProvider, dispatcherProvider);
  }

  /**
   * Positional parameters: repository, display service, registrar, then dispatcher, as the case
   * constructor takes them.
   */
  public static RemoveCustomerDisplayCase newInstance(
      SettingsRepository printerSettingsRepository,
      CustomerDisplayService customerDisplayService, NotificationRegistrar deviceService,
      CoroutineDispatcher dispatcher) {
    return new RemoveCustomerDisplayCase(printerSettingsRepository, customerDisplayService, deviceService, dispatcher);
  }
}
