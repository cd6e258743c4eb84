/*
 * Assigns the resend view-model factory to the fragment's factory field during Dagger member
 * injection; the field must be visible from this package for the assignment to compile.
 */
package com.valsalia.presentantion.belrorio.resend;

import dagger.MembersInjector;

public abstract class ReceiptsArchiveSendEmailFragmentMembersInjector implements MembersInjector<ReceiptsArchiveSendEmailFragment> {
  public static void injectViewModelFactory(ReceiptsArchiveSendEmailFragment instance,
      ResendReceiptViewModel.ResendReceiptViewModelFactory factory) {
    instance.factory = factory;
  }
}
