/*
 * Supplies DeleteAccountViewModel instances from a ReloadSystemUseCase provider and a
 * CoroutineScope provider. get reads both providers and hands them to newInstance. Each get calls
 * the constructor once, so every call gives a distinct view model even when the providers return
 * shared objects.
 */
package com.valsalia.presentantion.support.delete;

import com.valsalia.domain.interactor.support.ReloadSystemUseCase;

import dagger.internal.Factory;
import dagger.internal.Provider;

import kotlinx.coroutines.CoroutineScope;

public final class DeleteAccountViewModelFactory implements Factory<DeleteAccountViewModel> {
  private final Provider<ReloadSystemUseCase> useCaseProvider;

  private final Provider<CoroutineScope> scopeProvider;

  private DeleteAccountViewModelFactory(Provider<ReloadSystemUseCase> useCaseProvider,
      Provider<CoroutineScope> scopeProvider) {
    this.useCaseProvider = useCaseProvider;
    this.scopeProvider = scopeProvider;
  }

  public static DeleteAccountViewModelFactory create(
      Provider<ReloadSystemUseCase> useCaseProvider, Provider<CoroutineScope> scopeProvider) {
    return new DeleteAccountViewModelFactory(useCaseProvider, scopeProvider);
  }

  public static DeleteAccountViewModel newInstance(ReloadSystemUseCase useCase,
      CoroutineScope scope) {
    return new DeleteAccountViewModel(useCase, scope);
  }

  /**
   * The providers are read in constructor order, use case first and then scope.
   */
  @Override
  public DeleteAccountViewModel get() {
    return newInstance(useCaseProvider.get(), scopeProvider.get());
  }
}
