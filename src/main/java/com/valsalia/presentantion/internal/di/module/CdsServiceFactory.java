/*
 * Adapts a CDSPaymentStateSource into the CustomerDisplayStateSource returned by
 * AppModule.provideCustomerDisplayStateSource. get() fetches the source from providerB on every
 * call and delegates to the static provideCdsService.
 */
package com.valsalia.presentantion.internal.di.module;

import app.providers.CDSPaymentStateSource;

import com.valsalia.domain.cds.CustomerDisplayStateSource;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.Provider;

public final class CdsServiceFactory implements Factory<CustomerDisplayStateSource> {
  private final AppModule module;

  /**
   * providerB is the only provider here and supplies the CDSPaymentStateSource.
   */
  private final Provider<CDSPaymentStateSource> providerB;

  private CdsServiceFactory(AppModule module, Provider<CDSPaymentStateSource> providerB) {
    this.module = module;
    this.providerB = providerB;
  }

  public static CustomerDisplayStateSource provideCdsService(
      AppModule instance,
      CDSPaymentStateSource source) {
    // checkNotNullFromProvides throws NullPointerException when the module yields null, so no null
    // state source is returned from here.
    return Preconditions.checkNotNullFromProvides(instance.provideCustomerDisplayStateSource(source));
  }

  public static CdsServiceFactory create(AppModule module,
      Provider<CDSPaymentStateSource> providerB) {
    return new CdsServiceFactory(module, providerB);
  }

  @Override public CustomerDisplayStateSource get() {
    return provideCdsService(module, providerB.get());
  }
}
