/*
 * Supplies an ActivityProvider by asking PaymentSystemModule for its payment system cache, and
 * rejects a null result.
 */
package com.valsalia.presentantion.internal.di.module;

import com.valsalia.presentantion.core.ActivityProvider;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

@SuppressWarnings("unchecked")
public final class AppCoreServiceFactory implements Factory<ActivityProvider> {
  private final PaymentSystemModule module;

  private AppCoreServiceFactory(PaymentSystemModule module) {
    this.module = module;
  }

  @Override
  public ActivityProvider get() {
    // Each call goes back to the module, and nothing is kept here, so whether callers share one
    // instance depends on what getPaymentSystemCache returns.
    return provideCoreService(module);
  }

  public static AppCoreServiceFactory create(PaymentSystemModule module) {
    return new AppCoreServiceFactory(module);
  }

  public static ActivityProvider provideCoreService(PaymentSystemModule instance) {
    // If getPaymentSystemCache returns null, this throws NullPointerException rather than passing
    // null on to a consumer.
    return Preconditions.checkNotNullFromProvides(instance.getPaymentSystemCache());
  }
}
