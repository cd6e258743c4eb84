/*
 * Implements SaveReceiptViewModelFactory by forwarding create(TabOptions) to one
 * SaveReceiptViewModelCreator; createProvider wraps a single such factory for the graph to share.
 */
package com.valsalia.presentantion.sale.sales;

import com.valsalia.presentantion.sale.flow.SaleDestination;

import dagger.internal.InstanceFactory;
import dagger.internal.Provider;

public final class SaveReceiptViewModelFactoryImpl implements SaveReceiptViewModelFactory {
  private final SaveReceiptViewModelCreator creator;

  SaveReceiptViewModelFactoryImpl(SaveReceiptViewModelCreator creator) {
    this.creator = creator;
  }

  public static Provider<SaveReceiptViewModelFactory> createProvider(
      SaveReceiptViewModelCreator creator) {
    return InstanceFactory.<SaveReceiptViewModelFactory>create(new SaveReceiptViewModelFactoryImpl(creator));
  }

  @Override
  public SaveReceiptViewModel create(SaleDestination.TabOptions params) {
    // The TabOptions is passed on as given, null included, and the creator's result is returned
    // unchanged.
    SaveReceiptViewModel _result = creator.get(params);
    return _result;
  }
}
