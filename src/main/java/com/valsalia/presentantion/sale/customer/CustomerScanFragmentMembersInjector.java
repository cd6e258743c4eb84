/*
 * Static Dagger helpers that set CustomerScanFragment's viewModelFactory and permissionManager
 * fields; each field takes the value of the same-named parameter.
 */
package com.valsalia.presentantion.sale.customer;

import com.valsalia.permission.RxPermissionManager;

import dagger.MembersInjector;

public abstract class CustomerScanFragmentMembersInjector implements MembersInjector<CustomerScanFragment> {
  public static void injectViewModelFactory(CustomerScanFragment instance,
      CustomerScanViewModel.Factory viewModelFactory) {
    instance.viewModelFactory = viewModelFactory;
  }

  public static void injectPermissionManager(CustomerScanFragment instance,
      RxPermissionManager permissionManager) {
    instance.permissionManager = permissionManager;
  }
}
