/*
 * Turns a ValsaliaPaymentSystem into an InHouseReaderProvider through
 * PaymentSystemModule.provideInHousePaymentCase. Being abstract with no get(), it is used only
 * through the static method, which throws NullPointerException if the module returns null.
 */
package com.valsalia.presentantion.internal.di.module;

import com.valsalia.domain.interactor.paymentsystems.valsalia.InHouseReaderProvider;
import com.valsalia.presentantion.paymentsystem.valsalia.ValsaliaPaymentSystem;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public abstract class InHousePaymentInteractorFactory implements Factory<InHouseReaderProvider> {

  public static InHouseReaderProvider provideInHousePaymentInteractor(
      PaymentSystemModule instance,
      ValsaliaPaymentSystem paymentSystem) {
    return Preconditions.checkNotNullFromProvides(
        instance.provideInHousePaymentCase(paymentSystem));
  }
}
