/*
 * Dagger factory for ValidateAccountInfoUseCase, which combines an AccountInfoValidator, an
 * AuthRemote and a CoroutineDispatcher. The validator is itself supplied through a provider. Each
 * get() resolves all three and constructs a new use case.
 */
package com.valsalia.domain.interactor.login.registration;

import dagger.internal.Factory;
import dagger.internal.Provider;

import kotlinx.coroutines.CoroutineDispatcher;

import remote.AuthRemote;

public final class ValidateAccountInfoUseCaseFactory implements Factory<ValidateAccountInfoUseCase> {
  /**
   * Yields the validator. Whether each call gets a new instance or a shared one depends on the
   * provider passed to create(), not on this class.
   */
  private final Provider<AccountInfoValidator> accountValidatorProvider;

  private final Provider<AuthRemote> repositoryProvider;

  private final Provider<CoroutineDispatcher> dispatcherProvider;

  private ValidateAccountInfoUseCaseFactory(
      Provider<AccountInfoValidator> accountValidatorProvider,
      Provider<AuthRemote> repositoryProvider,
      Provider<CoroutineDispatcher> dispatcherProvider) {
    this.accountValidatorProvider = accountValidatorProvider;
    this.repositoryProvider = repositoryProvider;
    this.dispatcherProvider = dispatcherProvider;
  }

  @Override
  public ValidateAccountInfoUseCase get() {
    // The order is validator, remote, dispatcher, and it must stay in step with newInstance and
    // the use case constructor.
    return newInstance(accountValidatorProvider.get(), repositoryProvider.get(), dispatcherProvider.get());
  }

  public static ValidateAccountInfoUseCaseFactory create(
      Provider<AccountInfoValidator> accountValidatorProvider,
      Provider<AuthRemote> repositoryProvider,
      Provider<CoroutineDispatcher> dispatcherProvider) {
    return new ValidateAccountInfoUseCaseFactory(accountValidatorProvider, repositoryProvider, dispatcherProvider);
  }

  public static ValidateAccountInfoUseCase newInstance(AccountInfoValidator accountValidator,
      AuthRemote repository, CoroutineDispatcher dispatcher) {
    return new ValidateAccountInfoUseCase(accountValidator, repository, dispatcher);
  }
}
