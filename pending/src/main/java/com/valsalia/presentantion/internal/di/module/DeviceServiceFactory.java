/*
 * Yields a Lifecycle2 by passing a SystemServices from its provider to AppModule.lifecycle, and
 * throws NullPointerException on a null result. get() and the static provideDeviceService share
 * one path, so a change to the module call in one place covers both.
 */
package com.valsalia.presentantion.internal.di.module;

import com.valsalia.domain.service.Lifecycle2;
import com.valsalia.presentantion.core.SystemServices;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.Provider;

@SuppressWarnings("unchecked")
public final class DeviceServiceFactory implements Factory<Lifecycle2> {
  private final AppModule module;

  private final Provider<SystemServices> servicesProvider;

  private DeviceServiceFactory(AppModule module, Provider<SystemServices> servicesProvider) {
    this.module = module;
    this.servicesProvider = servicesProvider;
  }

  @Override
  public Lifecycle2 get() {
    // SystemServices is resolved again on each call, before lifecycle runs.
    return provideDeviceService(module, servicesProvider.get());
  }

  public static DeviceServiceFactory create(AppModule module,
      Provider<SystemServices> servicesProvider) {
    return new DeviceServiceFactory(module, servicesProvider);
  }

  /**
   * This works without a factory instance and takes the module plus a SystemServices that is
   * already resolved.
   */
  public static Lifecycle2 provideDeviceService(AppModule instance,
      SystemServices systemServices) {
    return Preconditions.checkNotNullFromProvides(instance.lifecycle(systemServices));
  }
}
