/*
 * Exposes the module's createDefault result as a Dagger Factory, holding the module instance
 * itself rather than a provider of it. Each get calls createDefault again. A null result makes
 * checkNotNullFromProvides throw NullPointerException instead of returning null.
 */
package com.valsalia.presentantion.tradeitems.view.impl;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import app.events.ValueHolder;

/**
 * Supplies the module's default ValueHolder.
 */
public final class ModuleDependencyFactory implements Factory<ValueHolder> {
  private final TradeItemsReassignProductsStateFactory module;

  private ModuleDependencyFactory(TradeItemsReassignProductsStateFactory module) {
    this.module = module;
  }

  @Override
  public ValueHolder get() {
    return provideDependency(module);
  }

  public static ModuleDependencyFactory create(TradeItemsReassignProductsStateFactory module) {
    return new ModuleDependencyFactory(module);
  }

  public static ValueHolder provideDependency(
      TradeItemsReassignProductsStateFactory instance) {
    return Preconditions.checkNotNullFromProvides(instance.createDefault());
  }
}
