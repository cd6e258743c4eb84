package com.valsalia.domain.printer;

import com.valsalia.domain.printer.pool.PrinterPool;
import com.valsalia.domain.remote.SettingsRemote;
import com.valsalia.domain.repository.SettingsRepository;
import dagger.internal.Factory;
import dagger.internal.Provider;

/**
 * Builds a new PrinterSynchronizer on each get(), from the providers handed to create().
 */
public final class PrinterSynchronizer_Factory implements Factory<PrinterSynchronizer> {
  private final Provider<SettingsRemote> settingsRemoteProvider;
  private final Provider<SettingsRepository> settingsRepositoryProvider;
  private final Provider<PrinterPool> printerPoolProvider;

  private PrinterSynchronizer_Factory(Provider<SettingsRemote> settingsRemoteProvider, Provider<SettingsRepository> settingsRepositoryProvider, Provider<PrinterPool> printerPoolProvider) {
    this.settingsRemoteProvider = settingsRemoteProvider;
    this.settingsRepositoryProvider = settingsRepositoryProvider;
    this.printerPoolProvider = printerPoolProvider;
  }

  @Override
  public PrinterSynchronizer get() {
    return newInstance(settingsRemoteProvider.get(), settingsRepositoryProvider.get(), printerPoolProvider.get());
  }

  public static PrinterSynchronizer_Factory create(Provider<SettingsRemote> settingsRemoteProvider, Provider<SettingsRepository> settingsRepositoryProvider, Provider<PrinterPool> printerPoolProvider) {
    return new PrinterSynchronizer_Factory(settingsRemoteProvider, settingsRepositoryProvider, printerPoolProvider);
  }

  public static PrinterSynchronizer newInstance(SettingsRemote settingsRemote, SettingsRepository settingsRepository, PrinterPool printerPool) {
    return new PrinterSynchronizer(settingsRemote, settingsRepository, printerPool);
  }
}
