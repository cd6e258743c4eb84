/*
 * Supplies ObserveGeneralSettingsAndAppLanguageCase to Dagger from a settings repository, a
 * LanguageStore and a CoroutineDispatcher. create stores the three providers; each get call
 * resolves them in constructor order and passes them to newInstance, which runs the constructor.
 * Every get therefore returns a new case object, and nothing is retained between calls.
 */
package com.valsalia.domain.interactor.settings;

import com.valsalia.domain.repository.SettingsRepository;
import com.valsalia.domain.service.LanguageStore;

import dagger.internal.Factory;
import dagger.internal.Provider;

import kotlinx.coroutines.CoroutineDispatcher;

public final class ObserveGeneralSettingsAndAppLanguageCaseFactory implements Factory<ObserveGeneralSettingsAndAppLanguageCase> {
  private final Provider<SettingsRepository> settingsRepositoryProvider;

  private final Provider<LanguageStore> languageStoreProvider;

  private final Provider<CoroutineDispatcher> dispatcherProvider;

  /**
   * Only create calls this. Providers are kept unchecked, so a null one fails only at get time.
   */
  private ObserveGeneralSettingsAndAppLanguageCaseFactory(
      Provider<SettingsRepository> settingsRepositoryProvider,
      Provider<LanguageStore> languageStoreProvider,
      Provider<CoroutineDispatcher> dispatcherProvider) {
    this.settingsRepositoryProvider = settingsRepositoryProvider;
    this.languageStoreProvider = languageStoreProvider;
    this.dispatcherProvider = dispatcherProvider;
  }

  @Override
  public ObserveGeneralSettingsAndAppLanguageCase get() {
    // The settings repository is resolved first, then the language store, then the dispatcher.
    return newInstance(settingsRepositoryProvider.get(), languageStoreProvider.get(), dispatcherProvider.get());
  }

  public static ObserveGeneralSettingsAndAppLanguageCaseFactory create(
      Provider<SettingsRepository> settingsRepositoryProvider,
      Provider<LanguageStore> languageStoreProvider,
      Provider<CoroutineDispatcher> dispatcherProvider) {
    return new ObserveGeneralSettingsAndAppLanguageCaseFactory(settingsRepositoryProvider, languageStoreProvider, dispatcherProvider);
  }

  /**
   * Builds the case from ready dependencies without any provider.
   */
  public static ObserveGeneralSettingsAndAppLanguageCase newInstance(
      SettingsRepository settingsRepository, LanguageStore languageStore,
      CoroutineDispatcher dispatcher) {
    return new ObserveGeneralSettingsAndAppLanguageCase(settingsRepository, languageStore, dispatcher);
  }
}
