package com.valsalia.presentantion.tradeitems.view.impl;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import filter.AppliedFilterDependencyProvider;

/**
 * Supplies the module's default AppliedFilterDependencyProvider.
 */
public final class ModuleDependencyFactory implements Factory<AppliedFilterDependencyProvider> {
  private final TradeItemsReassignProductsStateFactory module;

  private ModuleDependencyFactory(TradeItemsReassignProductsStateFactory module) {
    this.module = module;
  }

  @Override
  public AppliedFilterDependencyProvider get() {
    return provideDependency(module);
  }

  public static ModuleDependencyFactory create(TradeItemsReassignProductsStateFactory module) {
    return new ModuleDependencyFactory(module);
  }

  /**
   * A null from createDefault fails here with an exception rather than being injected. get() calls
   * createDefault again on every request.
   */
  public static AppliedFilterDependencyProvider provideDependency(
      TradeItemsReassignProductsStateFactory instance) {
    return Preconditions.checkNotNullFromProvides(instance.createDefault());
  }
}
