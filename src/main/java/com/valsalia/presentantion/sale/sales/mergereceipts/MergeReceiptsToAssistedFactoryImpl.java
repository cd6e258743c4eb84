/*
 * Implements MergeReceiptsToAssistedFactory by delegating to MergeReceiptsToViewModelFactory,
 * which combines the runtime SyncReceipts options with the injected dependencies.
 */
package com.valsalia.presentantion.sale.sales.mergereceipts;

import com.valsalia.presentantion.sale.flow.SaleDestination;

import dagger.internal.InstanceFactory;
import dagger.internal.Provider;

public final class MergeReceiptsToAssistedFactoryImpl implements MergeReceiptsToAssistedFactory {
  private final MergeReceiptsToViewModelFactory viewModelFactory;

  MergeReceiptsToAssistedFactoryImpl(MergeReceiptsToViewModelFactory viewModelFactory) {
    this.viewModelFactory = viewModelFactory;
  }

  public static Provider provide(MergeReceiptsToViewModelFactory viewModelFactory) {
    // The provider holds this single adapter, so every fragment given it shares one instance,
    // while each createViewModel call still builds a new view model.
    return InstanceFactory.create(new MergeReceiptsToAssistedFactoryImpl(viewModelFactory));
  }

  @Override
  public MergeReceiptsToViewModel createViewModel(SaleDestination.SyncReceipts syncOptions) {
    return viewModelFactory.createViewModel(syncOptions);
  }
}
