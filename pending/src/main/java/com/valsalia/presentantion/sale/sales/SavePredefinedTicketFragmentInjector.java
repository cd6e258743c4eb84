/*
 * Sets SavePredefinedTicketFragment's view model provider by plain field assignment, overwriting
 * any earlier value without a null check.
 */
package com.valsalia.presentantion.sale.sales;

import dagger.MembersInjector;

public abstract class SavePredefinedTicketFragmentInjector implements MembersInjector<SavePredefinedTicketFragment> {
  public static void injectViewModelProvider(SavePredefinedTicketFragment instance,
      SavePredefinedTicketViewModelProvider viewModelProvider) {
    instance.viewModelProvider = viewModelProvider;
  }
}
