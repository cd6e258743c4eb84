/*
 * Stores a PinCodeRequiredViewModel.Factory into the fragment's field named factory with one
 * static setter.
 */
package com.valsalia.presentantion.pin.panel.pincode;

import dagger.MembersInjector;

public abstract class PinCodeRequiredFragmentMembersInjector implements MembersInjector<PinCodeRequiredFragment> {
  public static void injectViewModelFactory(PinCodeRequiredFragment instance,
      PinCodeRequiredViewModel.Factory viewModelFactory) {
    instance.factory = viewModelFactory;
  }
}
