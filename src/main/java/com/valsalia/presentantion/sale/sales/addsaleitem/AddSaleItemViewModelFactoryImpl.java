/*
 * Implements AddSaleItemViewModel.Factory by forwarding create(Params) to one
 * AddSaleItemViewModelCreator; createProvider wraps a single such factory so the graph shares it.
 */
package com.valsalia.presentantion.sale.sales.addsaleitem;

import dagger.internal.InstanceFactory;
import dagger.internal.Provider;

public final class AddSaleItemViewModelFactoryImpl implements AddSaleItemViewModel.Factory {
  private final AddSaleItemViewModelCreator creator;

  AddSaleItemViewModelFactoryImpl(AddSaleItemViewModelCreator creator) {
    this.creator = creator;
  }

  public static Provider<AddSaleItemViewModel.Factory> createProvider(
      AddSaleItemViewModelCreator creator) {
    return InstanceFactory.<AddSaleItemViewModel.Factory>create(new AddSaleItemViewModelFactoryImpl(creator));
  }

  @Override
  public AddSaleItemViewModel create(AddSaleItemViewModel.Params params) {
    // Params goes straight to the creator, and its result is returned unchanged.
    AddSaleItemViewModel _result = creator.get(params);
    return _result;
  }
}
