/*
 * Supplies IsTimeClockEnabledCase from an OwnerProfileRepository provider together with a
 * TaskExecutor provider and a SchedulerProvider provider. create() captures them, and get()
 * resolves all three and constructs a new use case through newInstance on every call.
 */
package com.valsalia.domain.interactor.timeclock;

import com.valsalia.domain.repository.OwnerProfileRepository;

import concurrent.SchedulerProvider;
import concurrent.TaskExecutor;

import dagger.internal.Factory;
import dagger.internal.Provider;

public final class IsTimeClockEnabledCaseFactory implements Factory<IsTimeClockEnabledCase> {
  /**
   * Named settingsRepositoryProvider, but typed for OwnerProfileRepository.
   */
  private final Provider<OwnerProfileRepository> settingsRepositoryProvider;

  /**
   * Holds a TaskExecutor provider; the name does not match the type.
   */
  private final Provider<TaskExecutor> clockSettingsProvider;

  private final Provider<SchedulerProvider> timeSourceProvider;

  private IsTimeClockEnabledCaseFactory(Provider<OwnerProfileRepository> settingsRepositoryProvider,
      Provider<TaskExecutor> clockSettingsProvider, Provider<SchedulerProvider> timeSourceProvider) {
    this.settingsRepositoryProvider = settingsRepositoryProvider;
    this.clockSettingsProvider = clockSettingsProvider;
    this.timeSourceProvider = timeSourceProvider;
  }

  @Override
  public IsTimeClockEnabledCase get() {
    // No instance is cached, so two calls yield two distinct IsTimeClockEnabledCase objects.
    return newInstance(settingsRepositoryProvider.get(), clockSettingsProvider.get(), timeSourceProvider.get());
  }

  public static IsTimeClockEnabledCaseFactory create(Provider<OwnerProfileRepository> settingsRepositoryProvider,
      Provider<TaskExecutor> clockSettingsProvider, Provider<SchedulerProvider> timeSourceProvider) {
    return new IsTimeClockEnabledCaseFactory(settingsRepositoryProvider, clockSettingsProvider, timeSourceProvider);
  }

  public static IsTimeClockEnabledCase newInstance(OwnerProfileRepository settingsRepository,
      TaskExecutor clockSettings, SchedulerProvider timeSource) {
    return new IsTimeClockEnabledCase(settingsRepository, clockSettings, timeSource);
  }
}
