/*
 * Implements CashPartialPaymentViewModel.Factory by forwarding create(UUID) to one
 * CashPartialPaymentViewModelCreator, making the Factory interface a thin entry point over the
 * creator.
 */
package com.valsalia.presentantion.sale.payment.split;

import dagger.internal.InstanceFactory;
import dagger.internal.Provider;

import java.util.UUID;

public final class CashPartialPaymentViewModelFactoryImpl implements CashPartialPaymentViewModel.Factory {
  private final CashPartialPaymentViewModelCreator creator;

  CashPartialPaymentViewModelFactoryImpl(CashPartialPaymentViewModelCreator creator) {
    this.creator = creator;
  }

  public static Provider<CashPartialPaymentViewModel.Factory> createProvider(
      CashPartialPaymentViewModelCreator creator) {
    // InstanceFactory returns this same factory object on every get, so all users share one
    // instance and one creator.
    return InstanceFactory.<CashPartialPaymentViewModel.Factory>create(new CashPartialPaymentViewModelFactoryImpl(creator));
  }

  @Override
  public CashPartialPaymentViewModel create(UUID id) {
    CashPartialPaymentViewModel _result = creator.get(id);
    return _result;
  }
}
