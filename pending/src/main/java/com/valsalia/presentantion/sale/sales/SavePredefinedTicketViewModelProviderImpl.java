/*
 * Implements SavePredefinedTicketViewModelProvider by forwarding the tab settings to the wrapped
 * SavePredefinedTicketViewModelCreator and returning its result. createFactory wraps a single
 * instance in an InstanceFactory, so every consumer of the returned provider receives that same
 * object.
 */
package com.valsalia.presentantion.sale.sales;

import com.valsalia.presentantion.sale.flow.SaleDestination;

import dagger.internal.InstanceFactory;
import dagger.internal.Provider;

public final class SavePredefinedTicketViewModelProviderImpl implements SavePredefinedTicketViewModelProvider {
  private final SavePredefinedTicketViewModelCreator factory;

  SavePredefinedTicketViewModelProviderImpl(SavePredefinedTicketViewModelCreator factory) {
    this.factory = factory;
  }

  public static Provider<SavePredefinedTicketViewModelProvider> createFactory(
      SavePredefinedTicketViewModelCreator factory) {
    return InstanceFactory.create(new SavePredefinedTicketViewModelProviderImpl(factory));
  }

  @Override
  public SavePredefinedTicketViewModel createViewModel(SaleDestination.TabSettings tabSettings) {
    return factory.createViewModel(tabSettings);
  }
}
