package com.valsalia.presentantion.login.registration.selectcountry;

import androidx.lifecycle.ViewModelProvider;
import dagger.MembersInjector;

/**
 * Each static method assigns one SelectCountryFragment field and has no other effect.
 */
public abstract class SelectCountryFragment_MembersInjector implements MembersInjector<SelectCountryFragment> {
  public static void injectViewModelFactory(SelectCountryFragment instance, ViewModelProvider.Factory viewModelFactory) {
    instance.viewModelFactory = viewModelFactory;
  }
}
