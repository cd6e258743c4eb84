/*
 * Lets Dagger build ObserveAvailableTerminalModelsCase. create() stores the two providers, get()
 * resolves the SyncStatusRepository first and the CoroutineDispatcher second, and newInstance
 * passes both straight to the case constructor.
 */
package com.valsalia.domain.interactor.settings;

import com.valsalia.domain.repository.SyncStatusRepository;

import dagger.internal.Factory;
import dagger.internal.Provider;

import kotlinx.coroutines.CoroutineDispatcher;

/**
 * Supplies ObserveAvailableTerminalModelsCase, whose terminal model source is a
 * SyncStatusRepository.
 */
public final class ObserveAvailableTerminalModelsCaseFactory implements Factory<ObserveAvailableTerminalModelsCase> {
  /**
   * Resolved again on every get(), so the factory caches nothing itself; any reuse of the
   * repository comes from how this provider is scoped.
   */
  private final Provider<SyncStatusRepository> terminalModelRepositoryProvider;

  private final Provider<CoroutineDispatcher> dispatcherProvider;

  private ObserveAvailableTerminalModelsCaseFactory(
      Provider<SyncStatusRepository> terminalModelRepositoryProvider,
      Provider<CoroutineDispatcher> dispatcherProvider) {
    this.terminalModelRepositoryProvider = terminalModelRepositoryProvider;
    this.dispatcherProvider = dispatcherProvider;
  }

  @Override
  public ObserveAvailableTerminalModelsCase get() {
    return newInstance(terminalModelRepositoryProvider.get(), dispatcherProvider.get());
  }

  public static ObserveAvailableTerminalModelsCaseFactory create(
      Provider<SyncStatusRepository> terminalModelRepositoryProvider,
      Provider<CoroutineDispatcher> dispatcherProvider) {
    return new ObserveAvailableTerminalModelsCaseFactory(terminalModelRepositoryProvider, dispatcherProvider);
  }

  /**
   * Static and needs no providers, so code that already holds both values can build the case
   * directly; it adds no null check of its own.
   */
  public static ObserveAvailableTerminalModelsCase newInstance(
      SyncStatusRepository terminalModelRepository, CoroutineDispatcher dispatcher) {
    return new ObserveAvailableTerminalModelsCase(terminalModelRepository, dispatcher);
  }
}
