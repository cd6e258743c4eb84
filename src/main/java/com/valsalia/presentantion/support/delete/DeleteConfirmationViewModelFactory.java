/*
 * Builds DeleteConfirmationViewModel objects. The state comes from the caller, while DorviVo2,
 * DeletePosAccountCase and CoroutineScope come from providers stored at create time. The class has
 * no get method and does not implement Factory. DeleteConfirmationViewModelFactoryImpl reaches it
 * through createViewModel.
 */
package com.valsalia.presentantion.support.delete;

import com.valsalia.domain.interactor.login.DeletePosAccountCase;

import dagger.internal.Provider;

import supportflow.DorviVo2;
import supportflow.DeleteAccountScreen;

import kotlinx.coroutines.CoroutineScope;

public final class DeleteConfirmationViewModelFactory {
  private final Provider<DorviVo2> navigatorProvider;

  private final Provider<DeletePosAccountCase> useCaseProvider;

  private final Provider<CoroutineScope> scopeProvider;

  private DeleteConfirmationViewModelFactory(Provider<DorviVo2> navigatorProvider,
      Provider<DeletePosAccountCase> useCaseProvider, Provider<CoroutineScope> scopeProvider) {
    this.navigatorProvider = navigatorProvider;
    this.useCaseProvider = useCaseProvider;
    this.scopeProvider = scopeProvider;
  }

  /**
   * Stores the providers without reading them; nothing is fetched until createViewModel runs.
   */
  public static DeleteConfirmationViewModelFactory create(
      Provider<DorviVo2> navigatorProvider, Provider<DeletePosAccountCase> useCaseProvider,
      Provider<CoroutineScope> scopeProvider) {
    return new DeleteConfirmationViewModelFactory(navigatorProvider, useCaseProvider, scopeProvider);
  }

  /**
   * The caller's state goes first, followed by the three provided dependencies in field order. The
   * constructor receives them by position, so this order must match it.
   */
  public static DeleteConfirmationViewModel newInstance(
      DeleteAccountScreen.Details requestConfirmationState, DorviVo2 navigator,
      DeletePosAccountCase useCase, CoroutineScope scope) {
    return new DeleteConfirmationViewModel(requestConfirmationState, navigator, useCase, scope);
  }

  /**
   * Only the RequestConfirmation subtype is accepted; other DeleteAccountScreen values do not
   * compile here. Providers are read again on each call.
   */
  public DeleteConfirmationViewModel createViewModel(
      DeleteAccountScreen.Details requestConfirmationState) {
    return newInstance(requestConfirmationState, navigatorProvider.get(), useCaseProvider.get(), scopeProvider.get());
  }
}
