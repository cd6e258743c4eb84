/*
 * Implements RefundQuantityViewModel.Factory by forwarding create(variantID) to the held
 * RefundQuantityViewModelFactory.
 */
package com.valsalia.presentantion.belrorio.refund;

import dagger.internal.InstanceFactory;
import dagger.internal.Provider;

public final class RefundQuantityViewModelFactoryImpl implements RefundQuantityViewModel.Factory {
  private final RefundQuantityViewModelFactory quantityFactory;

  RefundQuantityViewModelFactoryImpl(RefundQuantityViewModelFactory quantityFactory) {
    this.quantityFactory = quantityFactory;
  }

  public static Provider<RefundQuantityViewModel.Factory> createFactoryProvider(
      RefundQuantityViewModelFactory quantityFactory) {
    // InstanceFactory returns this single wrapper from every get, so all injection sites share it,
    // while each create call still builds a new view model.
    return InstanceFactory.create(new RefundQuantityViewModelFactoryImpl(quantityFactory));
  }

  @Override
  public RefundQuantityViewModel create(long variantID) {
    return quantityFactory.createViewModel(variantID);
  }
}
