/*
 * Supplies GetSupportLegalInformationDataCase from an OwnerProfileRepository provider and a
 * CoroutineDispatcher provider. create() only stores the two providers; nothing is resolved until
 * get() runs, which fetches both values and builds a new use case through newInstance.
 */
package com.valsalia.domain.interactor.support;

import com.valsalia.domain.repository.OwnerProfileRepository;

import dagger.internal.Factory;
import dagger.internal.Provider;

import kotlinx.coroutines.CoroutineDispatcher;

public final class GetSupportLegalInformationDataCaseFactory implements Factory<GetSupportLegalInformationDataCase> {
  /**
   * Named settingsRepositoryProvider, but it holds an OwnerProfileRepository provider.
   */
  private final Provider<OwnerProfileRepository> settingsRepositoryProvider;

  private final Provider<CoroutineDispatcher> dispatcherProvider;

  private GetSupportLegalInformationDataCaseFactory(
      Provider<OwnerProfileRepository> settingsRepositoryProvider,
      Provider<CoroutineDispatcher> dispatcherProvider) {
    this.settingsRepositoryProvider = settingsRepositoryProvider;
    this.dispatcherProvider = dispatcherProvider;
  }

  @Override
  public GetSupportLegalInformationDataCase get() {
    // Both providers must be non-null: the constructor stores them unchecked and this line
    // dereferences each one, repository first, then dispatcher.
    return newInstance(settingsRepositoryProvider.get(), dispatcherProvider.get());
  }

  public static GetSupportLegalInformationDataCaseFactory create(
      Provider<OwnerProfileRepository> settingsRepositoryProvider,
      Provider<CoroutineDispatcher> dispatcherProvider) {
    return new GetSupportLegalInformationDataCaseFactory(settingsRepositoryProvider, dispatcherProvider);
  }

  public static GetSupportLegalInformationDataCase newInstance(
      OwnerProfileRepository settingsRepository, CoroutineDispatcher dispatcher) {
    return new GetSupportLegalInformationDataCase(settingsRepository, dispatcher);
  }
}
