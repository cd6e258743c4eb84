/*
 * Sets SaveReceiptFragment's view model provider by direct field assignment, with no null check.
 */
package com.valsalia.presentantion.sale.sales;

import dagger.MembersInjector;

public abstract class SaveReceiptFragmentInjector implements MembersInjector<SaveReceiptFragment> {
  public static void injectViewModelProvider(SaveReceiptFragment instance,
      SaveReceiptViewModelProvider viewModelProvider) {
    instance.viewModelProvider = viewModelProvider;
  }
}
