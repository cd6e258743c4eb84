/*
 * Each get resolves a SettingsRepository provider and a dispatcher provider and builds a new case
 * from them through newInstance.
 */
package com.valsalia.domain.interactor.settings;

import com.valsalia.domain.repository.SettingsRepository;

import dagger.internal.Factory;
import dagger.internal.Provider;

import kotlinx.coroutines.CoroutineDispatcher;

/**
 * Produces LoadSettingsCase, not a case named after this class, backed by the
 * SettingsRepository.
 */
public final class ObserveSettingsCaseFactory implements Factory<LoadSettingsCase> {
  /**
   * Yields the SettingsRepository that LoadSettingsCase receives as its first argument.
   */
  private final Provider<SettingsRepository> settingsRepositoryProvider;

  private final Provider<CoroutineDispatcher> dispatcherProvider;

  private ObserveSettingsCaseFactory(
      Provider<SettingsRepository> settingsRepositoryProvider,
      Provider<CoroutineDispatcher> dispatcherProvider) {
    this.settingsRepositoryProvider = settingsRepositoryProvider;
    this.dispatcherProvider = dispatcherProvider;
  }

  @Override
  public LoadSettingsCase get() {
    // Returns a LoadSettingsCase, the same type named in the Factory declaration.
    return newInstance(settingsRepositoryProvider.get(), dispatcherProvider.get());
  }

  public static ObserveSettingsCaseFactory create(
      Provider<SettingsRepository> settingsRepositoryProvider,
      Provider<CoroutineDispatcher> dispatcherProvider) {
    return new ObserveSettingsCaseFactory(settingsRepositoryProvider, dispatcherProvider);
  }

  /**
   * Builds LoadSettingsCase directly, with the repository first and the dispatcher second.
   */
  public static LoadSettingsCase newInstance(SettingsRepository settingsRepository,
      CoroutineDispatcher dispatcher) {
    return new LoadSettingsCase(settingsRepository, dispatcher);
  }
}
