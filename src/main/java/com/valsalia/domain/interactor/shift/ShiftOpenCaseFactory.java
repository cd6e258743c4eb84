/*
 * Builds a ScheduleShiftJobCase for Dagger from four providers. create keeps the providers, and
 * get resolves all four and passes them to newInstance. newInstance calls the constructor
 * directly, so it can also be used without providers.
 */
package com.valsalia.domain.interactor.shift;

import com.valsalia.domain.interactor.processor.ShiftProcessor;
import com.valsalia.domain.service.SystemLifecycle;

import dagger.internal.Factory;
import dagger.internal.Provider;

import threading2.PermissionSource;
import threading2.TaskExecutor;

public final class ShiftOpenCaseFactory implements Factory<ScheduleShiftJobCase> {
  private final Provider<ShiftProcessor> shiftProcessor;

  /**
   * This field yields a SystemLifecycle, printService yields a TaskExecutor and auditLogger yields
   * a PermissionSource, so go by the types rather than the field names.
   */
  private final Provider<SystemLifecycle> cashDrawerService;

  private final Provider<TaskExecutor> printService;

  private final Provider<PermissionSource> auditLogger;

  private ShiftOpenCaseFactory(Provider<ShiftProcessor> shiftProcessor,
      Provider<SystemLifecycle> cashDrawerService, Provider<TaskExecutor> printService,
      Provider<PermissionSource> auditLogger) {
    this.shiftProcessor = shiftProcessor;
    this.cashDrawerService = cashDrawerService;
    this.printService = printService;
    this.auditLogger = auditLogger;
  }

  @Override
  public ScheduleShiftJobCase get() {
    // The arguments follow the constructor order: processor, lifecycle, executor, permission
    // source. Each call creates a new case.
    return newInstance(shiftProcessor.get(), cashDrawerService.get(), printService.get(), auditLogger.get());
  }

  public static ShiftOpenCaseFactory create(Provider<ShiftProcessor> shiftProcessor,
      Provider<SystemLifecycle> cashDrawerService, Provider<TaskExecutor> printService,
      Provider<PermissionSource> auditLogger) {
    return new ShiftOpenCaseFactory(shiftProcessor, cashDrawerService, printService, auditLogger);
  }

  public static ScheduleShiftJobCase newInstance(ShiftProcessor shiftProcessor,
      SystemLifecycle cashDrawerService, TaskExecutor printService, PermissionSource auditLogger) {
    return new ScheduleShiftJobCase(shiftProcessor, cashDrawerService, printService, auditLogger);
  }
}
