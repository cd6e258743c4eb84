/*
 * Supplies a SalePaymentStateRelay from AppModule.salePaymentStateRelay, and throws
 * NullPointerException on a null result.
 */
package com.valsalia.presentantion.internal.di.module;

import app.providers.SalePaymentStateRelay;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

@SuppressWarnings("unchecked")
public final class DeviceInfoFactory implements Factory<SalePaymentStateRelay> {
  private final AppModule module;

  private DeviceInfoFactory(AppModule module) {
    this.module = module;
  }

  @Override
  public SalePaymentStateRelay get() {
    // No value is cached, so each get() calls the module again. AnalyticsTrackerFactory takes this
    // type as its input.
    return provideDeviceInfo(module);
  }

  public static DeviceInfoFactory create(AppModule module) {
    return new DeviceInfoFactory(module);
  }

  public static SalePaymentStateRelay provideDeviceInfo(AppModule instance) {
    return Preconditions.checkNotNullFromProvides(instance.salePaymentStateRelay());
  }
}
