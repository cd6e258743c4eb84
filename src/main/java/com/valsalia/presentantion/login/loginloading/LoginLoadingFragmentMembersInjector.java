/*
 * Writes the given factory straight into the fragment's viewModelFactory field; it must run before
 * the fragment first reads that field.
 */
package com.valsalia.presentantion.login.loginloading;

import dagger.MembersInjector;

public abstract class LoginLoadingFragmentMembersInjector implements MembersInjector<LoginLoadingFragment> {
  public static void injectViewModelFactory(LoginLoadingFragment paramLoginLoadingFragment, LoginLoadingViewModel.ViewModelFactory paramViewModelFactory) {
    paramLoginLoadingFragment.viewModelFactory = paramViewModelFactory;
  }
}
