/*
 * Builds SavePosLinkPrinterSettingsCase objects for Dagger. create() stores four raw providers,
 * and get() reads each once, casts the values to SettingsRepository, TaskExecutor,
 * PermissionSource and PrinterPool, and passes them through newInstance() to the constructor,
 * producing a new case on every call.
 */
package com.valsalia.domain.interactor.paymentsystems.poslink;

import com.valsalia.domain.printer.pool.PrinterPool;
import com.valsalia.domain.repository.SettingsRepository;

import dagger.internal.Factory;
import dagger.internal.Provider;

import threading2.PermissionSource;
import threading2.TaskExecutor;

public final class SavePosLinkPrinterSettingsCaseFactory implements Factory<SavePosLinkPrinterSettingsCase> {
  private final Provider posLinkPrinterRepository;

  private final Provider mapper;

  private final Provider scheduler;

  /**
   * Supplies the PrinterPool, which is the last constructor argument.
   */
  private final Provider printerPool;

  private SavePosLinkPrinterSettingsCaseFactory(Provider posLinkPrinterRepository,
      Provider mapper, Provider scheduler, Provider printerPool) {
    this.posLinkPrinterRepository = posLinkPrinterRepository;
    this.mapper = mapper;
    this.scheduler = scheduler;
    this.printerPool = printerPool;
  }

  @Override
  public SavePosLinkPrinterSettingsCase get() {
    // Arguments are evaluated left to right, so the printer pool provider is queried last, and a
    // failed cast throws ClassCastException before construction.
    return newInstance((SettingsRepository) posLinkPrinterRepository.get(), (TaskExecutor) mapper.get(), (PermissionSource) scheduler.get(), (PrinterPool) printerPool.get());
  }

  public static SavePosLinkPrinterSettingsCaseFactory create(Provider posLinkPrinterRepository,
      Provider mapper, Provider scheduler, Provider printerPool) {
    return new SavePosLinkPrinterSettingsCaseFactory(posLinkPrinterRepository, mapper, scheduler, printerPool);
  }

  /**
   * Same parameter order as the constructor and as create().
   */
  public static SavePosLinkPrinterSettingsCase newInstance(
      SettingsRepository posLinkPrinterRepository, TaskExecutor mapper, PermissionSource scheduler,
      PrinterPool printerPool) {
    return new SavePosLinkPrinterSettingsCase(posLinkPrinterRepository, mapper, scheduler, printerPool);
  }
}
