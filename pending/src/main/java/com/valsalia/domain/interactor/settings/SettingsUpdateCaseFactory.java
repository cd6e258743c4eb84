package com.valsalia.domain.interactor.settings;

import com.valsalia.domain.service.LanguageStore;

import dagger.internal.Factory;
import dagger.internal.Provider;

import kotlinx.coroutines.CoroutineDispatcher;

/**
 * Supplies a new LanguageDialogView on each get(), built from a LanguageStore and a dispatcher.
 */
public final class SettingsUpdateCaseFactory implements Factory<LanguageDialogView> {
  private final Provider<LanguageStore> settingsStore;

  private final Provider<CoroutineDispatcher> dispatcher;

  private SettingsUpdateCaseFactory(Provider<LanguageStore> settingsStore,
      Provider<CoroutineDispatcher> dispatcher) {
    this.settingsStore = settingsStore;
    this.dispatcher = dispatcher;
  }

  @Override
  public LanguageDialogView get() {
    return newSettingsUpdateCase(settingsStore.get(), dispatcher.get());  }

  public static SettingsUpdateCaseFactory create(Provider<LanguageStore> settingsStore,
      Provider<CoroutineDispatcher> dispatcher) {
    return new SettingsUpdateCaseFactory(settingsStore, dispatcher);
  }

  /**
   * Builds the LanguageDialogView directly from resolved values, despite the method name
   * newSettingsUpdateCase.
   */
  public static LanguageDialogView newSettingsUpdateCase(
      LanguageStore settingsStore, CoroutineDispatcher dispatcher) {
    return new LanguageDialogView(settingsStore, dispatcher);
  }
}
