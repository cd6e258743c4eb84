/*
 * Wraps a SettingsRepository provider and a dispatcher provider. Each get resolves both and builds
 * a new ObservePrinterSettingsesCase through newInstance.
 */
package com.valsalia.domain.interactor.settings;

import com.valsalia.domain.repository.SettingsRepository;

import dagger.internal.Factory;
import dagger.internal.Provider;

import kotlinx.coroutines.CoroutineDispatcher;

public final class ObservePrinterSettingsesCaseFactory implements Factory<ObservePrinterSettingsesCase> {
  /**
   * Yields the SettingsRepository, the same type EraseUserDataCaseFactory and both Remove
   * factories draw on.
   */
  private final Provider<SettingsRepository> printerSettingsRepositoryProvider;

  private final Provider<CoroutineDispatcher> dispatcherProvider;

  private ObservePrinterSettingsesCaseFactory(
      Provider<SettingsRepository> printerSettingsRepositoryProvider,
      Provider<CoroutineDispatcher> dispatcherProvider) {
    this.printerSettingsRepositoryProvider = printerSettingsRepositoryProvider;
    this.dispatcherProvider = dispatcherProvider;
  }

  @Override
  public ObservePrinterSettingsesCase get() {
    // The repository is resolved before the dispatcher, and nothing is cached between calls.
    return newInstance(printerSettingsRepositoryProvider.get(), dispatcherProvider.get());
  }

  public static ObservePrinterSettingsesCaseFactory create(
      Provider<SettingsRepository> printerSettingsRepositoryProvider,
      Provider<CoroutineDispatcher> dispatcherProvider) {
    return new ObservePrinterSettingsesCaseFactory(printerSettingsRepositoryProvider, dispatcherProvider);
  }

  /**
   * Takes the repository first and the dispatcher second, as the case constructor does.
   */
  public static ObservePrinterSettingsesCase newInstance(
      SettingsRepository printerSettingsRepository, CoroutineDispatcher dispatcher) {
    return new ObservePrinterSettingsesCase(printerSettingsRepository, dispatcher);
  }
}
