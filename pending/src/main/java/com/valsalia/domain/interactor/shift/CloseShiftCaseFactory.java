package com.valsalia.domain.interactor.shift;

import com.valsalia.domain.interactor.processor.ShiftProcessor;
import com.valsalia.domain.service.NotificationRegistrar;

import concurrent.SchedulerProvider;
import concurrent.TaskExecutor;

import dagger.internal.Factory;
import dagger.internal.Provider;

/**
 * Produces ScheduleShiftJobCase, the type this factory is bound for, from a ShiftProcessor, a
 * NotificationRegistrar, a TaskExecutor and a SchedulerProvider.
 */
public final class CloseShiftCaseFactory implements Factory<ScheduleShiftJobCase> {
  private final Provider<ShiftProcessor> shiftProcessorProvider;

  private final Provider<NotificationRegistrar> sessionServiceProvider;

  /**
   * Yields the TaskExecutor, the third argument to the case.
   */
  private final Provider<TaskExecutor> taxSettingsRepositoryProvider;

  /**
   * Yields the SchedulerProvider, the last argument to the case.
   */
  private final Provider<SchedulerProvider> taxRateRepositoryProvider;

  private CloseShiftCaseFactory(Provider<ShiftProcessor> shiftProcessorProvider,
      Provider<NotificationRegistrar> sessionServiceProvider,
      Provider<TaskExecutor> taxSettingsRepositoryProvider,
      Provider<SchedulerProvider> taxRateRepositoryProvider) {
    this.shiftProcessorProvider = shiftProcessorProvider;
    this.sessionServiceProvider = sessionServiceProvider;
    this.taxSettingsRepositoryProvider = taxSettingsRepositoryProvider;
    this.taxRateRepositoryProvider = taxRateRepositoryProvider;
  }

  @Override
  public ScheduleShiftJobCase get() {
    // Each call resolves all four providers, in argument order, and builds a new case.
    return newInstance(shiftProcessorProvider.get(), sessionServiceProvider.get(), taxSettingsRepositoryProvider.get(), taxRateRepositoryProvider.get());
  }

  public static CloseShiftCaseFactory create(Provider<ShiftProcessor> shiftProcessorProvider,
      Provider<NotificationRegistrar> sessionServiceProvider,
      Provider<TaskExecutor> taxSettingsRepositoryProvider,
      Provider<SchedulerProvider> taxRateRepositoryProvider) {
    return new CloseShiftCaseFactory(shiftProcessorProvider, sessionServiceProvider, taxSettingsRepositoryProvider, taxRateRepositoryProvider);
  }

  public static ScheduleShiftJobCase newInstance(ShiftProcessor shiftProcessor,
      NotificationRegistrar sessionService, TaskExecutor taxSettingsRepository,
      SchedulerProvider taxRateRepository) {
    return new ScheduleShiftJobCase(shiftProcessor, sessionService, taxSettingsRepository, taxRateRepository);
  }
}
