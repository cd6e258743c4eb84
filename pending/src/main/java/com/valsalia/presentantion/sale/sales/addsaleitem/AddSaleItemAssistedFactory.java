/*
 * Adapts AddSaleItemViewModelFactory to the AddSaleItemViewModel.ViewModelFactory interface,
 * passing the args object through unchanged. createFactory wraps one adapter in an
 * InstanceFactory, so each get() returns that instance.
 */
package com.valsalia.presentantion.sale.sales.addsaleitem;

import dagger.internal.InstanceFactory;
import dagger.internal.Provider;

public final class AddSaleItemAssistedFactory implements AddSaleItemViewModel.ViewModelFactory {
  private final AddSaleItemViewModelFactory factory;

  AddSaleItemAssistedFactory(AddSaleItemViewModelFactory factory) {
    this.factory = factory;
  }

  public static Provider<AddSaleItemViewModel.ViewModelFactory> createFactory(AddSaleItemViewModelFactory factory) {
    return InstanceFactory.create(new AddSaleItemAssistedFactory(factory));
  }

  @Override
  public AddSaleItemViewModel create(AddSaleItemViewModel.AddSaleItemArgs args) {
    return factory.createViewModel(args);
  }
}
