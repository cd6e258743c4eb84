/*
 * Lets Dagger hand a ViewModelProvider.Factory to RegistrationAccountInfoFragment by assigning the
 * fragment's viewModelFactory field directly, so that field cannot be private.
 */
package com.valsalia.presentantion.login.registration.accountinfo;

import androidx.lifecycle.ViewModelProvider;

import dagger.MembersInjector;

public abstract class RegistrationAccountInfoFragmentMembersInjector implements MembersInjector<RegistrationAccountInfoFragment> {
  public static void injectViewModelFactory(RegistrationAccountInfoFragment instance,
      ViewModelProvider.Factory viewModelFactory) {
    instance.viewModelFactory = viewModelFactory;
  }
}
