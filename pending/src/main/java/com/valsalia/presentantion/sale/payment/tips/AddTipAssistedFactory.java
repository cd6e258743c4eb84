/*
 * Adapts AddTipViewModelCreator to the AddTipViewModel.ViewModelFactory interface. create forwards
 * the receipt id and the cash flag unchanged, and createFactory wraps one adapter instance in an
 * InstanceFactory, so every get() returns that instance.
 */
package com.valsalia.presentantion.sale.payment.tips;

import dagger.internal.InstanceFactory;
import dagger.internal.Provider;

import java.util.UUID;

public final class AddTipAssistedFactory implements AddTipViewModel.ViewModelFactory {
  private final AddTipViewModelCreator factory;

  AddTipAssistedFactory(AddTipViewModelCreator factory) {
    this.factory = factory;
  }

  public static Provider<AddTipViewModel.ViewModelFactory> createFactory(AddTipViewModelCreator factory) {
    return InstanceFactory.create(new AddTipAssistedFactory(factory));
  }

  @Override
  public AddTipViewModel create(UUID receiptId, boolean isInCash) {
    return factory.createViewModel(receiptId, isInCash);
  }
}
