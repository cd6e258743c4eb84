/*
 * Implements CustomTabViewModel.Factory by forwarding a Placement.Custom to
 * CustomTabViewModel_Factory, which supplies the remaining dependencies. create wraps a single
 * adapter in an InstanceFactory, so every lookup returns that one object.
 */
package com.valsalia.presentantion.sale.sales.product.customtab;

import com.valsalia.domain.Placement;

import dagger.internal.InstanceFactory;
import dagger.internal.Provider;

public final class CustomTabViewModelFactoryImpl implements CustomTabViewModel.Factory {
  private final CustomTabViewModel_Factory factory;

  CustomTabViewModelFactoryImpl(CustomTabViewModel_Factory factory) {
    this.factory = factory;
  }

  public static Provider<CustomTabViewModel.Factory> create(CustomTabViewModel_Factory factory) {
    return InstanceFactory.create(new CustomTabViewModelFactoryImpl(factory));
  }

  @Override
  public CustomTabViewModel create(Placement.Custom placementType) {
    return factory.get(placementType);
  }
}
