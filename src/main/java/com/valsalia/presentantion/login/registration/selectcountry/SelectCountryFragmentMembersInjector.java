/*
 * Lets Dagger give SelectCountryFragment its ViewModelProvider.Factory by writing the fragment's
 * viewModelFactory field directly, so that field must stay reachable from this package.
 */
package com.valsalia.presentantion.login.registration.selectcountry;

import androidx.lifecycle.ViewModelProvider;

import dagger.MembersInjector;

public abstract class SelectCountryFragmentMembersInjector implements MembersInjector<SelectCountryFragment> {
  public static void injectViewModelFactory(SelectCountryFragment instance,
      ViewModelProvider.Factory viewModelFactory) {
    instance.viewModelFactory = viewModelFactory;
  }
}
