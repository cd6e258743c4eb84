/*
 * Writes the permissionManager field of a TradeItemsScanBarcodeFragment directly, with no null
 * check, so that field must stay non-private.
 */
package com.valsalia.presentantion.tradeitems.view.impl;

import com.valsalia.permission.RxPermissionManager;

import dagger.MembersInjector;

public abstract class TradeItemsScanBarcodeFragmentInjector implements MembersInjector {

  public static void injectPermissionManager(TradeItemsScanBarcodeFragment f, RxPermissionManager permissionManager) {
    f.permissionManager = permissionManager;
  }
}
