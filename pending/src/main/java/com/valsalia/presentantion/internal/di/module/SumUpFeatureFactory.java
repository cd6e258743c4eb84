/*
 * Maps a SumUpPaymentSystem to an ActivityResultHandler via
 * PaymentSystemModule.provideSumUpFeature. As an abstract class without get(), it is reached only
 * through the static method, which throws on a null result.
 */
package com.valsalia.presentantion.internal.di.module;

import com.valsalia.presentantion.core.ActivityResultHandler;
import com.valsalia.presentantion.paymentsystem.SumUpPaymentSystem;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public abstract class SumUpFeatureFactory implements Factory<ActivityResultHandler> {

  public static ActivityResultHandler provideSumUpFeature(
      PaymentSystemModule instance,
      SumUpPaymentSystem sumUpSystem) {
    return Preconditions.checkNotNullFromProvides(
        instance.provideSumUpFeature(sumUpSystem));
  }

}
