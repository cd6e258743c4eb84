/*
 * Dagger factory that wires an AuthRemote and a CoroutineDispatcher into
 * GetBlockedCountriesUseCase.
 */
package com.valsalia.domain.interactor.login.registration;

import dagger.internal.Factory;
import dagger.internal.Provider;

import kotlinx.coroutines.CoroutineDispatcher;

import remote.AuthRemote;

/**
 * Builds a new GetBlockedCountriesUseCase on each get(). The AuthRemote and dispatcher
 * are taken from their providers at that moment, not when the factory is made.
 */
public final class GetBlockedCountriesUseCaseFactory implements Factory<GetBlockedCountriesUseCase> {
  /**
   * Provides the AuthRemote that the use case receives as its repository argument.
   */
  private final Provider<AuthRemote> repositoryProvider;

  private final Provider<CoroutineDispatcher> dispatcherProvider;

  private GetBlockedCountriesUseCaseFactory(
      Provider<AuthRemote> repositoryProvider,
      Provider<CoroutineDispatcher> dispatcherProvider) {
    this.repositoryProvider = repositoryProvider;
    this.dispatcherProvider = dispatcherProvider;
  }

  @Override
  public GetBlockedCountriesUseCase get() {
    return newInstance(repositoryProvider.get(), dispatcherProvider.get());
  }

  /**
   * Only stores the providers; nothing is resolved until get(), so a failing provider is not
   * noticed at this point.
   */
  public static GetBlockedCountriesUseCaseFactory create(
      Provider<AuthRemote> repositoryProvider,
      Provider<CoroutineDispatcher> dispatcherProvider) {
    return new GetBlockedCountriesUseCaseFactory(repositoryProvider, dispatcherProvider);
  }

  /**
   * Bypasses the providers; the argument order is remote then dispatcher, the same order get()
   * passes them in.
   */
  public static GetBlockedCountriesUseCase newInstance(AuthRemote repository,
      CoroutineDispatcher dispatcher) {
    return new GetBlockedCountriesUseCase(repository, dispatcher);
  }
}
