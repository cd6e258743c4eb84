/*
 * Adapts the generated view model factory to the CashPartialPaymentViewModel.ViewModelFactory
 * interface. Callers supply only a receipt id; every other dependency comes from the wrapped
 * factory's providers.
 */
package com.valsalia.presentantion.sale.payment.split;

import dagger.internal.InstanceFactory;
import dagger.internal.Provider;

import java.util.UUID;

public final class CashPartialPaymentAssistedFactory implements CashPartialPaymentViewModel.ViewModelFactory {
  private final CashPartialPaymentViewModelFactory factory;

  CashPartialPaymentAssistedFactory(CashPartialPaymentViewModelFactory factory) {
    this.factory = factory;
  }

  /**
   * Wraps one adapter in an InstanceFactory, so each get() on the returned provider yields that
   * same instance.
   */
  public static Provider<CashPartialPaymentViewModel.ViewModelFactory> createFactory(
      CashPartialPaymentViewModelFactory factory) {
    return InstanceFactory.create(new CashPartialPaymentAssistedFactory(factory));
  }

  @Override
  public CashPartialPaymentViewModel create(UUID receiptId) {
    return factory.createViewModel(receiptId);
  }
}
