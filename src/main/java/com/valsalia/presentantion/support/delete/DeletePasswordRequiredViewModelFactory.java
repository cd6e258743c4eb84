/*
 * Supplies DeletePasswordRequiredViewModel instances built from three providers: DorviVo2,
 * VerifyPasswordCase and CoroutineScope. create only stores the providers. get reads each one once
 * per call and passes the values to newInstance, which calls the constructor. There is no state
 * supplied by the caller, unlike the confirmation factory, so this class can implement Factory and
 * serve wherever a Provider of the view model is expected.
 */
package com.valsalia.presentantion.support.delete;

import com.valsalia.domain.interactor.login.VerifyPasswordCase;

import dagger.internal.Factory;
import dagger.internal.Provider;

import supportflow.DorviVo2;

import kotlinx.coroutines.CoroutineScope;

public final class DeletePasswordRequiredViewModelFactory implements Factory<DeletePasswordRequiredViewModel> {
  private final Provider<DorviVo2> navigatorProvider;

  private final Provider<VerifyPasswordCase> verifyPasswordProvider;

  private final Provider<CoroutineScope> scopeProvider;

  private DeletePasswordRequiredViewModelFactory(Provider<DorviVo2> navigatorProvider,
      Provider<VerifyPasswordCase> verifyPasswordProvider, Provider<CoroutineScope> scopeProvider) {
    this.navigatorProvider = navigatorProvider;
    this.verifyPasswordProvider = verifyPasswordProvider;
    this.scopeProvider = scopeProvider;
  }

  public static DeletePasswordRequiredViewModelFactory create(
      Provider<DorviVo2> navigatorProvider,
      Provider<VerifyPasswordCase> verifyPasswordProvider, Provider<CoroutineScope> scopeProvider) {
    return new DeletePasswordRequiredViewModelFactory(navigatorProvider, verifyPasswordProvider, scopeProvider);
  }

  public static DeletePasswordRequiredViewModel newInstance(DorviVo2 navigator,
      VerifyPasswordCase verifyPasswordUseCase, CoroutineScope scope) {
    return new DeletePasswordRequiredViewModel(navigator, verifyPasswordUseCase, scope);
  }

  /**
   * Each call builds a new view model; this class caches no instance.
   */
  @Override
  public DeletePasswordRequiredViewModel get() {
    return newInstance(navigatorProvider.get(), verifyPasswordProvider.get(), scopeProvider.get());
  }
}
