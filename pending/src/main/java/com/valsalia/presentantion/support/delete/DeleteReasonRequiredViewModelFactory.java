package com.valsalia.presentantion.support.delete;

import dagger.internal.Provider;

import delete.flow.DeleteDorviVo;
import delete.flow.DeleteRequestState;

/**
 * Unlike the confirmation factory, this one accepts any DeleteRequestState, not a single subtype.
 */
public final class DeleteReasonRequiredViewModelFactory {
  private final Provider<DeleteDorviVo> navigatorProvider;

  private DeleteReasonRequiredViewModelFactory(Provider<DeleteDorviVo> navigatorProvider) {
    this.navigatorProvider = navigatorProvider;
  }

  public static DeleteReasonRequiredViewModelFactory create(
      Provider<DeleteDorviVo> navigatorProvider) {
    return new DeleteReasonRequiredViewModelFactory(navigatorProvider);
  }

  public static DeleteReasonRequiredViewModel newInstance(DeleteRequestState remindRequestState,
      DeleteDorviVo navigator) {
    return new DeleteReasonRequiredViewModel(remindRequestState, navigator);
  }

  /**
   * Only the router comes from a provider; the state is passed through as given.
   */
  public DeleteReasonRequiredViewModel createViewModel(DeleteRequestState remindRequestState) {
    return newInstance(remindRequestState, navigatorProvider.get());
  }
}
