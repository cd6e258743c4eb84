/*
 * Supplies a CDSPaymentStateSource straight from AppModule.cdsPaymentStateSource, with no inputs
 * beyond the module; a null result throws NullPointerException.
 */
package com.valsalia.presentantion.internal.di.module;

import app.providers.CDSPaymentStateSource;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

@SuppressWarnings("unchecked")
public final class AppSettingsFactory implements Factory<CDSPaymentStateSource> {
  private final AppModule module;

  private AppSettingsFactory(AppModule module) {
    this.module = module;
  }

  @Override
  public CDSPaymentStateSource get() {
    // Each call goes to the module again, so whether callers share one instance depends on the
    // module's method.
    return provideCdsPaymentStateSource(module);
  }

  public static AppSettingsFactory create(AppModule module) {
    return new AppSettingsFactory(module);
  }

  public static CDSPaymentStateSource provideCdsPaymentStateSource(AppModule instance) {
    return Preconditions.checkNotNullFromProvides(instance.cdsPaymentStateSource());
  }
}
