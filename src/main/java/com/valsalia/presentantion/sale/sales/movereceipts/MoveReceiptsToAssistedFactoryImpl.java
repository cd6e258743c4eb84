/*
 * Implements MoveReceiptsToAssistedFactory by forwarding the runtime SyncOptions to
 * MoveReceiptsToViewModelFactory, which adds the injected dependencies.
 */
package com.valsalia.presentantion.sale.sales.movereceipts;

import com.valsalia.presentantion.sale.flow.SaleDestination;

import dagger.internal.InstanceFactory;
import dagger.internal.Provider;

public final class MoveReceiptsToAssistedFactoryImpl implements MoveReceiptsToAssistedFactory {
  private final MoveReceiptsToViewModelFactory viewModelFactory;

  MoveReceiptsToAssistedFactoryImpl(MoveReceiptsToViewModelFactory viewModelFactory) {
    this.viewModelFactory = viewModelFactory;
  }

  public static Provider provide(MoveReceiptsToViewModelFactory viewModelFactory) {
    // InstanceFactory makes the provider return this same adapter every time, while each
    // createViewModel call builds a separate view model.
    return InstanceFactory.create(new MoveReceiptsToAssistedFactoryImpl(viewModelFactory));
  }

  @Override
  public MoveReceiptsToViewModel createViewModel(SaleDestination.SyncOptions syncOptions) {
    return viewModelFactory.createViewModel(syncOptions);
  }
}
