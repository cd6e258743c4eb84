/*
 * Writes a SaveReceiptViewModelFactory into the fragment's viewModelFactory field through its
 * single static method.
 */
package com.valsalia.presentantion.sale.sales;

import dagger.MembersInjector;

public abstract class SaveReceiptFragmentMembersInjector implements MembersInjector {
  public static void injectViewModelFactory(SaveReceiptFragment instance,
      SaveReceiptViewModelFactory viewModelFactory) {
    instance.viewModelFactory = viewModelFactory;
  }
}
