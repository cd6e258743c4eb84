/*
 * Writes the given Factory2 straight into the fragment's viewModelFactory field, which must happen
 * before the fragment first reads it; the class holds only this static method.
 */
package com.valsalia.presentantion.login.logincreatecashregister;

import dagger.MembersInjector;

public abstract class CreateCashRegisterFragmentMembersInjector
        implements MembersInjector<LoginCreateCashRegisterFragment> {
  public static void injectViewModelFactory(
      LoginCreateCashRegisterFragment paramLoginCreateCashRegisterFragment,
      LoginCreateCashRegisterViewModel.Factory2 paramViewModelFactory) {
    paramLoginCreateCashRegisterFragment.viewModelFactory = paramViewModelFactory;
  }
}
