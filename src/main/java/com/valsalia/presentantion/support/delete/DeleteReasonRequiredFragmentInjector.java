/*
 * Stores the given DeleteReasonRequiredViewModel.Factory in the fragment's factory field with no
 * null check or other validation.
 */
package com.valsalia.presentantion.support.delete;

import dagger.MembersInjector;

public abstract class DeleteReasonRequiredFragmentInjector implements MembersInjector<DeleteReasonRequiredFragment> {
  public static void injectViewModelFactory(DeleteReasonRequiredFragment fragment,
      DeleteReasonRequiredViewModel.Factory viewModelFactory) {
    fragment.factory = viewModelFactory;
  }
}
