/*
 * Static-only entry that gets a PaymentInteractor from PaymentModule for a given
 * ValsaliaPaymentSystem. Being abstract, it is never instantiated, and a null from the module ends
 * in NullPointerException.
 */
package com.valsalia.presentantion.internal.di.module;

import com.valsalia.domain.interactor.paymentsystems.valsalia.PaymentInteractor;
import com.valsalia.presentantion.paymentsystem.valsalia.ValsaliaPaymentSystem;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public abstract class PaymentInteractorFactory implements Factory<PaymentInteractor> {
  public static PaymentInteractor providePaymentInteractor(PaymentModule module,
      ValsaliaPaymentSystem system) {
    return Preconditions.checkNotNullFromProvides(module.providePaymentInteractor(system));
  }
}
