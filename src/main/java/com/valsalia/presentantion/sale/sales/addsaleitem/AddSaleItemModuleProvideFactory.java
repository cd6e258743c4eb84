/*
 * Supplies the ValueHolder from AddSaleItemModule: each get calls provideFilterSource, which
 * builds a new holder wrapping Dependencies set to the ITEMS filter.
 */
package com.valsalia.presentantion.sale.sales.addsaleitem;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import app.events.ValueHolder;

public final class AddSaleItemModuleProvideFactory implements Factory<ValueHolder> {
  private final AddSaleItemModule module;

  private AddSaleItemModuleProvideFactory(AddSaleItemModule module) {
    this.module = module;
  }

  public static AddSaleItemModuleProvideFactory create(AddSaleItemModule module) {
    return new AddSaleItemModuleProvideFactory(module);
  }

  public static ValueHolder proxyProvideFilterSource(AddSaleItemModule instance) {
    // Throws NullPointerException if the module method returns null, so get never hands out null.
    return Preconditions.checkNotNullFromProvides(instance.provideFilterSource());
  }

  @Override
  public ValueHolder get() {
    return proxyProvideFilterSource(module);
  }
}
