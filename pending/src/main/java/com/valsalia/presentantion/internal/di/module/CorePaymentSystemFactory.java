/*
 * Exposes only a static provider that turns a payment system into an ActivityResultHandler through
 * PaymentModule. The class is abstract, so no instance exists and callers pass both arguments
 * directly.
 */
package com.valsalia.presentantion.internal.di.module;

import com.valsalia.presentantion.core.ActivityResultHandler;
import com.valsalia.presentantion.paymentsystem.SumUpPaymentSystem;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public abstract class CorePaymentSystemFactory implements Factory<ActivityResultHandler> {
  public static ActivityResultHandler provideCorePaymentSystem(PaymentModule module,
      SumUpPaymentSystem system) {
    return Preconditions.checkNotNullFromProvides(module.provideSumUpCore(system));
  }
}
