/*
 * Writes the given factory straight into the fragment's viewModelFactory field; this must run
 * before the fragment first reads that field, and the class holds only this static method.
 */
package com.valsalia.presentantion.login.choosecashregister;

import dagger.MembersInjector;

public abstract class ChooseCashRegisterFragmentMembersInjector
        implements MembersInjector<LoginChooseCashRegisterFragment> {
  public static void injectViewModelFactory(
      LoginChooseCashRegisterFragment paramLoginChooseCashRegisterFragment,
      LoginChooseCashRegisterViewModel.ChooseCashRegisterFactory paramChooseCashRegisterViewModelFactoryContract) {
    paramLoginChooseCashRegisterFragment.viewModelFactory = paramChooseCashRegisterViewModelFactoryContract;
  }
}
