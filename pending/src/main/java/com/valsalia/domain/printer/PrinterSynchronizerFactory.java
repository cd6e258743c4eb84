/*
 * Builds PrinterSynchronizer objects for Dagger from three providers: a SettingsRemote, a
 * SettingsRepository and a PrinterPool. create wraps the providers in a factory, get resolves each
 * provider and hands the values to newInstance, and newInstance calls the PrinterSynchronizer
 * constructor directly.
 */
package com.valsalia.domain.printer;

import com.valsalia.domain.printer.pool.PrinterPool;
import com.valsalia.domain.remote.SettingsRemote;
import com.valsalia.domain.repository.SettingsRepository;

import dagger.internal.Factory;
import dagger.internal.Provider;

public final class PrinterSynchronizerFactory implements Factory<PrinterSynchronizer> {
  private final Provider<SettingsRemote> remote;

  private final Provider<SettingsRepository> settingsRepository;

  private final Provider<PrinterPool> printerPool;

  private PrinterSynchronizerFactory(Provider<SettingsRemote> remote,
      Provider<SettingsRepository> settingsRepository, Provider<PrinterPool> printerPool) {
    this.remote = remote;
    this.settingsRepository = settingsRepository;
    this.printerPool = printerPool;
  }

  @Override
  public PrinterSynchronizer get() {
    // Each call reads all three providers anew and builds a fresh PrinterSynchronizer; nothing is
    // cached in this factory, so any sharing depends on the providers themselves.
    return newInstance(remote.get(), settingsRepository.get(), printerPool.get());
  }

  public static PrinterSynchronizerFactory create(Provider<SettingsRemote> remote,
      Provider<SettingsRepository> settingsRepository, Provider<PrinterPool> printerPool) {
    return new PrinterSynchronizerFactory(remote, settingsRepository, printerPool);
  }

  public static PrinterSynchronizer newInstance(SettingsRemote remote,
      SettingsRepository settingsRepository, PrinterPool printerPool) {
    return new PrinterSynchronizer(remote, settingsRepository, printerPool);
  }
}
