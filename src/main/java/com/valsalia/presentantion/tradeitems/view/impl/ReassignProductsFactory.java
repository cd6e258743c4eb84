/*
 * Turns a ValueHolder into a ReassignProductsState for Dagger by calling the module's unwrapState
 * on it. The module is held directly, while the ValueHolder comes through a provider and is
 * resolved anew on every get.
 */
package com.valsalia.presentantion.tradeitems.view.impl;

import com.valsalia.presentantion.tradeitems.presenter.TradeItemsReassignProductsViewModel;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.Provider;

import app.events.ValueHolder;

public final class ReassignProductsFactory implements Factory<TradeItemsReassignProductsViewModel.ReassignProductsState> {
  private final TradeItemsReassignProductsStateFactory module;

  private final Provider<ValueHolder> providerProvider;

  private ReassignProductsFactory(TradeItemsReassignProductsStateFactory module,
      Provider<ValueHolder> providerProvider) {
    this.module = module;
    this.providerProvider = providerProvider;
  }

  @Override
  public TradeItemsReassignProductsViewModel.ReassignProductsState get() {
    return provideReassignProducts(module, providerProvider.get());
  }

  public static ReassignProductsFactory create(TradeItemsReassignProductsStateFactory module,
      Provider<ValueHolder> providerProvider) {
    return new ReassignProductsFactory(module, providerProvider);
  }

  public static TradeItemsReassignProductsViewModel.ReassignProductsState provideReassignProducts(
      TradeItemsReassignProductsStateFactory instance, ValueHolder provider) {
    // checkNotNullFromProvides throws NullPointerException if unwrapState returns null, so
    // consumers of this factory never receive a null state from it.
    return Preconditions.checkNotNullFromProvides(instance.unwrapState(provider));
  }
}
