package com.valsalia.presentantion.sale.sales.addsaleitem;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import filter.AppliedFilterDependencyProvider;

public final class AddSaleItemModuleProvideFactory implements Factory<AppliedFilterDependencyProvider> {
  private final AddSaleItemModule module;

  private AddSaleItemModuleProvideFactory(AddSaleItemModule module) {
    this.module = module;
  }

  public static AddSaleItemModuleProvideFactory create(AddSaleItemModule module) {
    return new AddSaleItemModuleProvideFactory(module);
  }

  public static AppliedFilterDependencyProvider proxyProvideFilterSource(AddSaleItemModule instance) {
    // Throws NullPointerException if provideFilterSource returns null, so a null binding fails
    // here rather than later.
    return Preconditions.checkNotNullFromProvides(instance.provideFilterSource());
  }

  @Override
  public AppliedFilterDependencyProvider get() {
    return proxyProvideFilterSource(module);
  }
}
