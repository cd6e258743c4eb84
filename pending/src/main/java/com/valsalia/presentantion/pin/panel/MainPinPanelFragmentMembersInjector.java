package com.valsalia.presentantion.pin.panel;

import dagger.MembersInjector;

import timeclock.flow.TimeCardFlow;

/**
 * Assigns fields directly with no null check, so a null argument is stored as is.
 */
public abstract class MainPinPanelFragmentMembersInjector implements MembersInjector<MainPinPanelFragment> {
  public static void injectListener(MainPinPanelFragment instance, PinPanelListener listener) {
    instance.listener = listener;
  }

  public static void injectViewModelFactory(MainPinPanelFragment instance,
      TimeCardFlow viewModelFactory) {
    instance.viewModelFactory = viewModelFactory;
  }
}
