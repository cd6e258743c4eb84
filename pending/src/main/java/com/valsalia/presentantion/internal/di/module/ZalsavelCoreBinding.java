/*
 * Maps a ZalsavelPaymentSystem to an ActivityResultHandler through
 * PaymentSystemModule.provideZalsavelFeature.
 */
package com.valsalia.presentantion.internal.di.module;

import com.valsalia.presentantion.core.ActivityResultHandler;
import com.valsalia.presentantion.paymentsystem.zalsavel.ZalsavelPaymentSystem;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

/**
 * Because the class is abstract, it cannot be instantiated and leaves get() unimplemented, so
 * callers must reach the provision through the static method.
 */
public abstract class ZalsavelCoreBinding implements Factory<ActivityResultHandler> {
  /**
   * Static only. The result of provideZalsavelFeature becomes the ActivityResultHandler, and null
   * throws NullPointerException.
   */
  public static ActivityResultHandler provideZalsavelCoreBinding(PaymentSystemModule instance,
      ZalsavelPaymentSystem zalsavelPaymentSystem) {
    return Preconditions.checkNotNullFromProvides(instance.provideZalsavelFeature(zalsavelPaymentSystem));
  }
}
