/*
 * Sets the PinPanelCallback and the TimeCardFlow router of a MainPinPanelFragment by assigning its
 * fields directly from static setters.
 */
package com.valsalia.presentantion.pin.panel;

import dagger.MembersInjector;

import timeclock.flow.TimeCardFlow;

public abstract class MainPinPanelFragmentMembersInjector implements MembersInjector<MainPinPanelFragment> {
  public static void injectCallback(MainPinPanelFragment instance, PinPanelCallback callback) {
    instance.callback = callback;
  }

  public static void injectRouter(MainPinPanelFragment instance, TimeCardFlow router) {
    instance.router = router;
  }
}
