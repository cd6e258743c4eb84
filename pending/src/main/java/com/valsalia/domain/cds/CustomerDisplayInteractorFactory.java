/*
 * Builds CustomerDisplayStarter objects for Dagger. create keeps three providers, and each get
 * call takes one value from each provider and hands them, in the order scheduler, registration
 * service and device info, to newInstance. newInstance calls the constructor directly, so a
 * starter can also be built without providers.
 */
package com.valsalia.domain.cds;

import app.valsalia.RegistrationService;

import com.valsalia.domain.service.DeviceInfo;
import com.valsalia.domain.service.PaymentScheduler;

import dagger.internal.Factory;
import dagger.internal.Provider;

public final class CustomerDisplayInteractorFactory implements Factory<CustomerDisplayStarter> {
  private final Provider<PaymentScheduler> customerDisplayRepositoryProvider;

  private final Provider<RegistrationService> settingsProvider;

  private final Provider<DeviceInfo> serviceProvider;

  private CustomerDisplayInteractorFactory(
      Provider<PaymentScheduler> customerDisplayRepositoryProvider,
      Provider<RegistrationService> settingsProvider, Provider<DeviceInfo> serviceProvider) {
    this.customerDisplayRepositoryProvider = customerDisplayRepositoryProvider;
    this.settingsProvider = settingsProvider;
    this.serviceProvider = serviceProvider;
  }

  public static CustomerDisplayInteractorFactory create(
      Provider<PaymentScheduler> customerDisplayRepositoryProvider,
      Provider<RegistrationService> settingsProvider, Provider<DeviceInfo> serviceProvider) {
    return new CustomerDisplayInteractorFactory(customerDisplayRepositoryProvider, settingsProvider, serviceProvider);
  }

  public static CustomerDisplayStarter newInstance(
      PaymentScheduler customerDisplayRepository, RegistrationService settingsProvider,
      DeviceInfo service) {
    return new CustomerDisplayStarter(customerDisplayRepository, settingsProvider, service);
  }

  @Override
  public CustomerDisplayStarter get() {
    // Nothing is cached here: every call asks all three providers again and builds a new starter,
    // so whether the dependencies are shared depends only on the providers.
    return newInstance(customerDisplayRepositoryProvider.get(), settingsProvider.get(), serviceProvider.get());
  }
}
