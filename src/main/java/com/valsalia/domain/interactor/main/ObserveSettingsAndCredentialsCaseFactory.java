/*
 * Dagger factory that builds ObserverSettingsAndCredentialsCase from an OwnerProfileRepository and
 * a CoroutineDispatcher. create() stores the two providers, and every get() queries them and
 * returns a new case.
 */
package com.valsalia.domain.interactor.main;

import com.valsalia.domain.repository.OwnerProfileRepository;

import dagger.internal.Factory;
import dagger.internal.Provider;

import kotlinx.coroutines.CoroutineDispatcher;

public final class ObserveSettingsAndCredentialsCaseFactory implements Factory<ObserverSettingsAndCredentialsCase> {
  private final Provider<OwnerProfileRepository> repositoryProvider;

  private final Provider<CoroutineDispatcher> dispatcherProvider;

  private ObserveSettingsAndCredentialsCaseFactory(Provider<OwnerProfileRepository> repositoryProvider,
      Provider<CoroutineDispatcher> dispatcherProvider) {
    this.repositoryProvider = repositoryProvider;
    this.dispatcherProvider = dispatcherProvider;
  }

  @Override
  public ObserverSettingsAndCredentialsCase get() {
    // The repository is resolved before the dispatcher, matching newInstance's parameter order.
    return newInstance(repositoryProvider.get(), dispatcherProvider.get());
  }

  /**
   * Calls no provider; the factory only keeps references until get() runs.
   */
  public static ObserveSettingsAndCredentialsCaseFactory create(
      Provider<OwnerProfileRepository> repositoryProvider,
      Provider<CoroutineDispatcher> dispatcherProvider) {
    return new ObserveSettingsAndCredentialsCaseFactory(repositoryProvider, dispatcherProvider);
  }

  public static ObserverSettingsAndCredentialsCase newInstance(OwnerProfileRepository repository,
      CoroutineDispatcher dispatcher) {
    return new ObserverSettingsAndCredentialsCase(repository, dispatcher);
  }
}
