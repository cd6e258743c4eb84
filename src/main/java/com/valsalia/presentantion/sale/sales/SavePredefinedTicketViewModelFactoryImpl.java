/*
 * Implements SavePredefinedTicketViewModelFactory by forwarding each create call, with its
 * TabSettings, to one SavePredefinedTicketViewModelCreator held for the object's lifetime.
 */
package com.valsalia.presentantion.sale.sales;

import com.valsalia.presentantion.sale.flow.SaleDestination;

import dagger.internal.InstanceFactory;
import dagger.internal.Provider;

public final class SavePredefinedTicketViewModelFactoryImpl implements SavePredefinedTicketViewModelFactory {
  private final SavePredefinedTicketViewModelCreator creator;

  SavePredefinedTicketViewModelFactoryImpl(SavePredefinedTicketViewModelCreator creator) {
    this.creator = creator;
  }

  public static Provider<SavePredefinedTicketViewModelFactory> createProvider(
      SavePredefinedTicketViewModelCreator creator) {
    // InstanceFactory wraps this one factory, so every get of the returned Provider yields the
    // same object and therefore the same creator.
    return InstanceFactory.<SavePredefinedTicketViewModelFactory>create(new SavePredefinedTicketViewModelFactoryImpl(creator));
  }

  @Override
  public SavePredefinedTicketViewModel create(SaleDestination.TabSettings params) {
    SavePredefinedTicketViewModel _result = creator.get(params);
    return _result;
  }
}
