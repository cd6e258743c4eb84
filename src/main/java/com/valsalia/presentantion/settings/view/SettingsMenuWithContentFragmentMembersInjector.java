/*
 * Writes injected values directly into SettingsMenuWithContentFragment fields; injectPresenter
 * stores the given SettingsDorviVo in the router field, and injectDrawerCommunicator stores the
 * DrawerCommunicator, and the two calls can run in either order.
 */
package com.valsalia.presentantion.settings.view;

import com.valsalia.presentantion.core.DrawerCommunicator;

import dagger.MembersInjector;

public abstract class SettingsMenuWithContentFragmentMembersInjector implements MembersInjector<SettingsMenuWithContentFragment> {
  public static void injectPresenter(
      SettingsMenuWithContentFragment instance, SettingsDorviVo presenter) {
    instance.router = presenter;
  }

  public static void injectDrawerCommunicator(
      SettingsMenuWithContentFragment instance, DrawerCommunicator drawerCommunicator) {
    instance.drawerCommunicator = drawerCommunicator;
  }
}
