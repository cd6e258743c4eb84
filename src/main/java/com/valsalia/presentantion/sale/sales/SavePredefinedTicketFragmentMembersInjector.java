/*
 * Writes a SavePredefinedTicketViewModelFactory straight into the fragment's
 * savePredefinedTicketViewModelFactory field through its single static method.
 */
package com.valsalia.presentantion.sale.sales;

import dagger.MembersInjector;

public abstract class SavePredefinedTicketFragmentMembersInjector implements MembersInjector {
  public static void injectViewModelFactory(SavePredefinedTicketFragment instance,
      SavePredefinedTicketViewModelFactory viewModelFactory) {
    instance.savePredefinedTicketViewModelFactory = viewModelFactory;
  }
}
