/*
 * Sets two SettingsMenuFragment fields by direct assignment: injectNavigator stores a
 * PinPanelCommunicator in navigator and injectDrawerCommunicator stores the DrawerCommunicator;
 * neither depends on the other, so they can run in any order.
 */
package com.valsalia.presentantion.settings.view.impl;

import com.valsalia.presentantion.core.DrawerCommunicator;
import com.valsalia.presentantion.core.PinPanelCommunicator;

import dagger.MembersInjector;

public abstract class SettingsMenuFragmentMembersInjector implements MembersInjector<SettingsMenuFragment> {
  public static void injectNavigator(
      SettingsMenuFragment instance, PinPanelCommunicator navigator) {
    instance.navigator = navigator;
  }

  public static void injectDrawerCommunicator(
      SettingsMenuFragment instance, DrawerCommunicator drawerCommunicator) {
    instance.drawerCommunicator = drawerCommunicator;
  }
}
