/*
 * Dagger member-injection helper that assigns the given PermissionManager to the permissionManager
 * field of a RedeemCodeScanFragment.
 */
package com.valsalia.presentantion.sale.payment;

import com.valsalia.permission.PermissionManager;

import dagger.MembersInjector;

public abstract class RedeemCodeScanFragmentInjector implements MembersInjector<RedeemCodeScanFragment> {
  public static void injectPermissionManager(RedeemCodeScanFragment instance,
      PermissionManager permissionManager) {
    instance.permissionManager = permissionManager;
  }
}
