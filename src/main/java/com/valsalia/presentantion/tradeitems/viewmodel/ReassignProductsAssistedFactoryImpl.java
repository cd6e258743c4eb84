/*
 * Passes the caller's StateBox to ReassignProductsViewModelProvider.createViewModelWithHolder. The
 * static create wraps one new instance in an InstanceFactory, whose get returns that same instance
 * every time.
 */
package com.valsalia.presentantion.tradeitems.viewmodel;

import com.valsalia.presentantion.tradeitems.presenter.TradeItemsReassignProductsViewModel;
import com.valsalia.presentantion.core.state.holder.StateBox;

import dagger.internal.InstanceFactory;
import dagger.internal.Provider;

public final class ReassignProductsAssistedFactoryImpl implements ReassignProductsAssistedFactory {
  private final ReassignProductsViewModelProvider holder;

  ReassignProductsAssistedFactoryImpl(ReassignProductsViewModelProvider holder) {
    this.holder = holder;
  }

  @Override
  public TradeItemsReassignProductsViewModel create(final StateBox holder) {
    // The StateBox parameter shadows the field of the same name, which is why the field is reached
    // as this.holder.
    return this.holder.createViewModelWithHolder(holder);
  }

  public static Provider<ReassignProductsAssistedFactory> create(
      ReassignProductsViewModelProvider holder) {
    return InstanceFactory.create(new ReassignProductsAssistedFactoryImpl(holder));
  }
}
