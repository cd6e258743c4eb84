/*
 * Implements SaveReceiptViewModelProvider by handing the tab options to the wrapped
 * SaveReceiptViewModelCreator and returning its result. createFactory wraps a single instance in
 * an InstanceFactory, so every get() on the returned provider yields that same object.
 */
package com.valsalia.presentantion.sale.sales;

import com.valsalia.presentantion.sale.flow.SaleDestination;

import dagger.internal.InstanceFactory;
import dagger.internal.Provider;

public final class SaveReceiptViewModelProviderImpl implements SaveReceiptViewModelProvider {
  private final SaveReceiptViewModelCreator factory;

  SaveReceiptViewModelProviderImpl(SaveReceiptViewModelCreator factory) {
    this.factory = factory;
  }

  public static Provider<SaveReceiptViewModelProvider> createFactory(
      SaveReceiptViewModelCreator factory) {
    return InstanceFactory.create(new SaveReceiptViewModelProviderImpl(factory));
  }

  @Override
  public SaveReceiptViewModel createViewModel(SaleDestination.TabOptions tabOptions) {
    return factory.createViewModel(tabOptions);
  }
}
