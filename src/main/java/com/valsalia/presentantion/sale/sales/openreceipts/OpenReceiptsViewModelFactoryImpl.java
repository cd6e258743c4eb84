/*
 * Adapts OpenReceiptsViewModel_Factory to the OpenReceiptsViewModelFactory interface, so callers
 * pass only the screen and the graph supplies every other dependency.
 */
package com.valsalia.presentantion.sale.sales.openreceipts;

import com.valsalia.presentantion.sale.flow.SaleDestination;

import dagger.internal.InstanceFactory;
import dagger.internal.Provider;

public final class OpenReceiptsViewModelFactoryImpl implements OpenReceiptsViewModelFactory {
  private final OpenReceiptsViewModel_Factory factory;

  OpenReceiptsViewModelFactoryImpl(OpenReceiptsViewModel_Factory factory) {
    this.factory = factory;
  }

  public static Provider<OpenReceiptsViewModelFactory> create(
      OpenReceiptsViewModel_Factory factory) {
    // InstanceFactory wraps one fixed object, so every get on the returned provider yields this
    // same adapter.
    return InstanceFactory.create(new OpenReceiptsViewModelFactoryImpl(factory));
  }

  @Override
  public OpenReceiptsViewModel create(SaleDestination.SetOnline screen) {
    return factory.get(screen);
  }
}
