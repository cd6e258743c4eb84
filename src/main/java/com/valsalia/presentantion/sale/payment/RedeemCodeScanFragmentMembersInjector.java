/*
 * Assigns a PermissionManager to a RedeemCodeScanFragment's permissionManager field. The static
 * helper stores the reference and does nothing else.
 */
package com.valsalia.presentantion.sale.payment;

import com.valsalia.permission.PermissionManager;

import dagger.MembersInjector;

public abstract class RedeemCodeScanFragmentMembersInjector implements
    MembersInjector<RedeemCodeScanFragment> {

  public static void injectPermissionManager(RedeemCodeScanFragment instance,
      PermissionManager permissionManager) {
    instance.permissionManager = permissionManager;
  }
}
