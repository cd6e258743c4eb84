/*
 * Injects two fields of the receipt-detail container fragment: a PinPanelCommunicator into
 * flowFactory and a CustomerDorviVo into router.
 */
package com.valsalia.presentantion.sale.customer;

import com.valsalia.presentantion.core.PinPanelCommunicator;

import dagger.MembersInjector;

public abstract class CustomerReceiptDetailContainerFragmentMembersInjector implements MembersInjector<CustomerReceiptDetailContainerFragment> {
  public static void injectNavigator(CustomerReceiptDetailContainerFragment instance,
      PinPanelCommunicator navigator) {
    instance.flowFactory = navigator;
  }

  /**
   * Whether this CustomerDorviVo is the same one given to the detail view model depends on how its
   * binding is scoped.
   */
  public static void injectPermissionHelper(CustomerReceiptDetailContainerFragment instance,
      CustomerDorviVo permissionHelper) {
    instance.router = permissionHelper;
  }
}
