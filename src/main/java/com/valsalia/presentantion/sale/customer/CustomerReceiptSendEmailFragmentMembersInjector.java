/*
 * Sets the send-email fragment's factory field to the view model's nested Factory during Dagger
 * member injection.
 */
package com.valsalia.presentantion.sale.customer;

import dagger.MembersInjector;

public abstract class CustomerReceiptSendEmailFragmentMembersInjector implements MembersInjector<CustomerReceiptSendEmailFragment> {
  public static void injectViewModelFactory(CustomerReceiptSendEmailFragment instance,
      CustomerReceiptsSendEmailViewModel.Factory factory) {
    instance.factory = factory;
  }
}
