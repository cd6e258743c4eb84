/*
 * Adapts DiscountValueEditViewModelFactory to the view model's nested factory interface, so a
 * fragment supplies the discount id at runtime while the other dependencies still come from
 * providers.
 */
package com.valsalia.presentantion.sale.sales.discountvalue;

import dagger.internal.InstanceFactory;
import dagger.internal.Provider;

public final class DiscountValueEditAssistedFactoryImpl implements DiscountValueEditViewModel.DiscountValueEditViewModelFactory {
  private final DiscountValueEditViewModelFactory viewModelFactory;

  DiscountValueEditAssistedFactoryImpl(DiscountValueEditViewModelFactory viewModelFactory) {
    this.viewModelFactory = viewModelFactory;
  }

  public static Provider provide(DiscountValueEditViewModelFactory viewModelFactory) {
    // InstanceFactory hands back this single wrapper on every get, so all callers share it.
    return InstanceFactory.create(new DiscountValueEditAssistedFactoryImpl(viewModelFactory));
  }

  @Override
  public DiscountValueEditViewModel create(long discountId) {
    return viewModelFactory.createViewModel(discountId);
  }
}
