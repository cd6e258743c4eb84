/*
 * Exposes a SystemServices, drawn from its provider, as an ISystemServices through
 * AppModule.systemServices, and rejects null. DeviceServiceFactory takes the same SystemServices
 * type as its input.
 */
package com.valsalia.presentantion.internal.di.module;

import com.valsalia.domain.service.ISystemServices;
import com.valsalia.presentantion.core.SystemServices;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.Provider;

@SuppressWarnings("unchecked")
public final class SystemServicesFactory implements Factory<ISystemServices> {
  private final AppModule module;

  private final Provider<SystemServices> servicesProvider;

  private SystemServicesFactory(AppModule module, Provider<SystemServices> servicesProvider) {
    this.module = module;
    this.servicesProvider = servicesProvider;
  }

  @Override
  public ISystemServices get() {
    // SystemServices is resolved first, so if the provider throws, the module is never called.
    return provideSystemServices(module, servicesProvider.get());
  }

  public static SystemServicesFactory create(AppModule module,
      Provider<SystemServices> servicesProvider) {
    return new SystemServicesFactory(module, servicesProvider);
  }

  public static ISystemServices provideSystemServices(AppModule instance,
      SystemServices systemServices) {
    // Throws NullPointerException if systemServices returns null.
    return Preconditions.checkNotNullFromProvides(instance.systemServices(systemServices));
  }
}
