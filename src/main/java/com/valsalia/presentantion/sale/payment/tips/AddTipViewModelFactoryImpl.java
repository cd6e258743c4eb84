/*
 * Implements AddTipViewModelFactory by passing both runtime arguments, the UUID and the mutTip
 * flag, to AddTipViewModelCreator.get; createProvider wraps one such factory so the graph hands
 * out that single object.
 */
package com.valsalia.presentantion.sale.payment.tips;

import dagger.internal.InstanceFactory;
import dagger.internal.Provider;

import java.util.UUID;

public final class AddTipViewModelFactoryImpl implements AddTipViewModel.AddTipViewModelFactory {
  private final AddTipViewModelCreator creator;

  AddTipViewModelFactoryImpl(AddTipViewModelCreator creator) {
    this.creator = creator;
  }

  public static Provider<AddTipViewModel.AddTipViewModelFactory> createProvider(
      AddTipViewModelCreator creator) {
    return InstanceFactory.<AddTipViewModel.AddTipViewModelFactory>create(new AddTipViewModelFactoryImpl(creator));
  }

  /**
   * The argument order is kept, id first and then mutTip, and the creator's result is returned
   * unchanged.
   */
  @Override
  public AddTipViewModel create(UUID id, boolean mutTip) {
    AddTipViewModel _result = creator.get(id, mutTip);
    return _result;
  }
}
