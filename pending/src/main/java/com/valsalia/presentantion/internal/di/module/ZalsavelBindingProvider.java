/*
 * Turns a ZalsavelPaymentSystem into a Refreshable through
 * PaymentSystemModule.provideZalsavelBalance, and throws NullPointerException on a null result.
 */
package com.valsalia.presentantion.internal.di.module;

import com.valsalia.domain.Refreshable;
import com.valsalia.presentantion.paymentsystem.zalsavel.ZalsavelPaymentSystem;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

/**
 * The class is abstract and has no get(), so only its static method can be used.
 */
public abstract class ZalsavelBindingProvider implements Factory<Refreshable> {
  public static Refreshable provideZalsavelBinding(PaymentSystemModule instance,
      ZalsavelPaymentSystem zalsavelPaymentSystem) {
    return Preconditions.checkNotNullFromProvides(instance.provideZalsavelBalance(zalsavelPaymentSystem));
  }
}
