/*
 * Adapts RefundQuantityViewModelFactory to the Factory2 interface: createViewModel passes itemId
 * through unchanged, and create wraps one adapter in an InstanceFactory, so every get() on that
 * provider returns the same adapter.
 */
package com.valsalia.presentantion.belrorio.refund;

import dagger.internal.InstanceFactory;
import dagger.internal.Provider;

public final class RefundQuantityAssistedFactory implements RefundQuantityViewModel.Factory2 {
  private final RefundQuantityViewModelFactory factory;

  RefundQuantityAssistedFactory(RefundQuantityViewModelFactory factory) {
    this.factory = factory;
  }

  @Override
  public RefundQuantityViewModel createViewModel(long itemId) {
    return factory.createViewModel(itemId);
  }

  public static Provider<RefundQuantityViewModel.Factory2> create(RefundQuantityViewModelFactory factory) {
    return InstanceFactory.create(new RefundQuantityAssistedFactory(factory));
  }
}
