/*
 * Supplies the ValueHolder filter by calling the module's provideFilter on every get(), with no
 * caching. Preconditions.checkNotNullFromProvides throws if the module returns null, so a null
 * filter fails at provision time.
 */
package com.valsalia.presentantion.sale.sales.addsaleitem;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import app.events.ValueHolder;

public final class AddSaleItemModuleProvideFilterFactory implements Factory<ValueHolder> {
  private final AddSaleItemModule module;

  private AddSaleItemModuleProvideFilterFactory(AddSaleItemModule module) {
    this.module = module;
  }

  public static AddSaleItemModuleProvideFilterFactory create(AddSaleItemModule module) {
    return new AddSaleItemModuleProvideFilterFactory(module);
  }

  public static ValueHolder providesFilter(AddSaleItemModule module) {
    return Preconditions.checkNotNullFromProvides(module.provideFilter());
  }

  @Override
  public ValueHolder get() {
    return providesFilter(module);
  }
}
