package com.valsalia.domain.interactor.settings;

import com.valsalia.domain.service.AppLanguageStore;

import dagger.internal.Factory;
import dagger.internal.Provider;

import kotlinx.coroutines.CoroutineDispatcher;

/**
 * Supplies a new ObserveAppLanguageCase on each get(), built from a AppLanguageStore and a dispatcher.
 */
public final class SettingsUpdateCaseFactory implements Factory<ObserveAppLanguageCase> {
  private final Provider<AppLanguageStore> settingsStore;

  private final Provider<CoroutineDispatcher> dispatcher;

  private SettingsUpdateCaseFactory(Provider<AppLanguageStore> settingsStore,
      Provider<CoroutineDispatcher> dispatcher) {
    this.settingsStore = settingsStore;
    this.dispatcher = dispatcher;
  }

  @Override
  public ObserveAppLanguageCase get() {
    return newSettingsUpdateCase(settingsStore.get(), dispatcher.get());  }

  public static SettingsUpdateCaseFactory create(Provider<AppLanguageStore> settingsStore,
      Provider<CoroutineDispatcher> dispatcher) {
    return new SettingsUpdateCaseFactory(settingsStore, dispatcher);
  }

  /**
   * Builds the ObserveAppLanguageCase directly from resolved values, despite the method name
   * newSettingsUpdateCase.
   */
  public static ObserveAppLanguageCase newSettingsUpdateCase(
      AppLanguageStore settingsStore, CoroutineDispatcher dispatcher) {
    return new ObserveAppLanguageCase(settingsStore, dispatcher);
  }
}
