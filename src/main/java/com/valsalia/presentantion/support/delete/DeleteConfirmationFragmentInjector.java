/*
 * Writes a DeleteConfirmationViewModel.ViewModelFactory straight into the fragment's factory
 * field. Nothing is checked, so a null argument is stored as it is.
 */
package com.valsalia.presentantion.support.delete;

import dagger.MembersInjector;

public abstract class DeleteConfirmationFragmentInjector implements MembersInjector<DeleteConfirmationFragment> {
  public static void injectViewModelFactory(DeleteConfirmationFragment fragment,
      DeleteConfirmationViewModel.ViewModelFactory viewModelFactory) {
    fragment.factory = viewModelFactory;
  }
}
