/*
 * Assigns the given RxPermissionManager straight to the fragment's permissionManager field with no
 * check, so whatever value is passed in, null included, is stored as is.
 */
package com.valsalia.presentantion.settings.view.impl;

import com.valsalia.permission.RxPermissionManager;

import dagger.MembersInjector;

public abstract class SettingsEditPrinterSettingsFragmentMembersInjector implements MembersInjector<SettingsEditPrinterSettingsFragment> {
  public static void injectPermissionManager(
      SettingsEditPrinterSettingsFragment instance, RxPermissionManager permissionManager) {
    instance.permissionManager = permissionManager;
  }
}
