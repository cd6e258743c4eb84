/*
 * Supplies a PaymentState by passing a SalePaymentStateRelay, resolved from its provider, to
 * AppModule.paymentState; a null result throws NullPointerException. DeviceInfoFactory produces
 * this same SalePaymentStateRelay type from AppModule.
 */
package com.valsalia.presentantion.internal.di.module;

import app.display.api.PaymentState;
import app.providers.SalePaymentStateRelay;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.Provider;

@SuppressWarnings("unchecked")
public final class AnalyticsTrackerFactory implements Factory<PaymentState> {
  private final AppModule module;

  private final Provider<SalePaymentStateRelay> deviceInfoProvider;

  private AnalyticsTrackerFactory(AppModule module,
      Provider<SalePaymentStateRelay> deviceInfoProvider) {
    this.module = module;
    this.deviceInfoProvider = deviceInfoProvider;
  }

  @Override
  public PaymentState get() {
    // The provider is asked again on every get(), and the factory keeps no PaymentState.
    return providePaymentState(module, deviceInfoProvider.get());
  }

  public static AnalyticsTrackerFactory create(AppModule module,
      Provider<SalePaymentStateRelay> deviceInfoProvider) {
    return new AnalyticsTrackerFactory(module, deviceInfoProvider);
  }

  public static PaymentState providePaymentState(AppModule instance,
      SalePaymentStateRelay deviceInfo) {
    // This is static so a caller with a module and a relay can run the provision directly.
    return Preconditions.checkNotNullFromProvides(instance.paymentState(deviceInfo));
  }
}
