/*
 * Builds SavePrinterSettingsCase objects for Dagger from a settings repository, a
 * NotificationRegistrar, a PrinterPool and a CoroutineDispatcher. create stores the four
 * providers. Each get resolves all four once, left to right, and forwards them through newInstance
 * to the constructor, producing a new case per call; whether the printer pool is shared depends on
 * its provider.
 */
package com.valsalia.domain.interactor.settings;

import com.valsalia.domain.printer.pool.PrinterPool;
import com.valsalia.domain.repository.SettingsRepository;
import com.valsalia.domain.service.NotificationRegistrar;

import dagger.internal.Factory;
import dagger.internal.Provider;

import kotlinx.coroutines.CoroutineDispatcher;

public final class SavePrinterSettingsCaseFactory implements Factory<SavePrinterSettingsCase> {
  private final Provider<SettingsRepository> settingsRepositoryProvider;

  /**
   * Despite its name, this field supplies a NotificationRegistrar, the second constructor
   * argument.
   */
  private final Provider<NotificationRegistrar> systemLifecycleProvider;

  private final Provider<PrinterPool> printerPoolProvider;

  private final Provider<CoroutineDispatcher> dispatcherProvider;

  /**
   * Private and used only by create. No provider is validated, so a null one is noticed only when
   * get calls it.
   */
  private SavePrinterSettingsCaseFactory(Provider<SettingsRepository> settingsRepositoryProvider,
      Provider<NotificationRegistrar> systemLifecycleProvider,
      Provider<PrinterPool> printerPoolProvider,
      Provider<CoroutineDispatcher> dispatcherProvider) {
    this.settingsRepositoryProvider = settingsRepositoryProvider;
    this.systemLifecycleProvider = systemLifecycleProvider;
    this.printerPoolProvider = printerPoolProvider;
    this.dispatcherProvider = dispatcherProvider;
  }

  @Override
  public SavePrinterSettingsCase get() {
    // Resolution follows the constructor's order: settings, registrar, printer pool, dispatcher.
    return newInstance(
        settingsRepositoryProvider.get(),
        systemLifecycleProvider.get(),
        printerPoolProvider.get(),
        dispatcherProvider.get());
  }

  public static SavePrinterSettingsCaseFactory create(
      Provider<SettingsRepository> settingsRepositoryProvider,
      Provider<NotificationRegistrar> systemLifecycleProvider,
      Provider<PrinterPool> printerPoolProvider,
      Provider<CoroutineDispatcher> dispatcherProvider) {
    return new SavePrinterSettingsCaseFactory(settingsRepositoryProvider, systemLifecycleProvider, printerPoolProvider, dispatcherProvider);
  }

  /**
   * Direct construction path; the parameter named systemLifecycle receives the
   * NotificationRegistrar.
   */
  public static SavePrinterSettingsCase newInstance(SettingsRepository settingsRepository,
      NotificationRegistrar systemLifecycle, PrinterPool printerPool, CoroutineDispatcher dispatcher) {
    return new SavePrinterSettingsCase(settingsRepository, systemLifecycle, printerPool, dispatcher);
  }
}
