/*
 * Sets the fragment's drawerCommunicator field to the given DrawerCommunicator, writing the field
 * directly with no null check or validation.
 */
package com.valsalia.presentantion.support.menu;

import com.valsalia.presentantion.core.DrawerCommunicator;

import dagger.MembersInjector;

public abstract class SupportMenuFragmentInjector implements MembersInjector<SupportMenuFragment> {
  public static void injectDrawerCommunicator(SupportMenuFragment instance,
      DrawerCommunicator drawerCommunicator) {
    instance.drawerCommunicator = drawerCommunicator;
  }
}
