/*
 * Creates a DeleteReasonRequiredViewModel from a DeleteAccountScreen supplied by the caller and a
 * DorviVo2 read from the single stored provider. createViewModel reads the provider again on each
 * call, so the screen state is the only input that changes per call.
 */
package com.valsalia.presentantion.support.delete;

import dagger.internal.Provider;

import supportflow.DorviVo2;
import supportflow.DeleteAccountScreen;

/**
 * Unlike the confirmation factory, this one accepts any DeleteAccountScreen, not a single subtype.
 */
public final class DeleteReasonRequiredViewModelFactory {
  private final Provider<DorviVo2> navigatorProvider;

  private DeleteReasonRequiredViewModelFactory(Provider<DorviVo2> navigatorProvider) {
    this.navigatorProvider = navigatorProvider;
  }

  public static DeleteReasonRequiredViewModelFactory create(
      Provider<DorviVo2> navigatorProvider) {
    return new DeleteReasonRequiredViewModelFactory(navigatorProvider);
  }

  /**
   * The state is passed on unchecked, so a null screen reaches the constructor as null.
   */
  public static DeleteReasonRequiredViewModel newInstance(DeleteAccountScreen remindRequestState,
      DorviVo2 navigator) {
    return new DeleteReasonRequiredViewModel(remindRequestState, navigator);
  }

  public DeleteReasonRequiredViewModel createViewModel(DeleteAccountScreen remindRequestState) {
    return newInstance(remindRequestState, navigatorProvider.get());
  }
}
