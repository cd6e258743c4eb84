/*
 * Builds SaveClockOutEventForMerchantCase objects from the same six provider types, in the same
 * order, as the clock-in factory: MerchantRepository, TimeEventRepository, SystemLifecycle,
 * ClockSource, TaskExecutor and SchedulerProvider. create() stores them, and each get() resolves
 * them and constructs a new use case through newInstance.
 */
package com.valsalia.domain.interactor.timeclock;

import com.valsalia.domain.repository.MerchantRepository;
import com.valsalia.domain.repository.TimeEventRepository;
import com.valsalia.domain.repository.ClockSource;
import com.valsalia.domain.service.SystemLifecycle;

import concurrent.SchedulerProvider;
import concurrent.TaskExecutor;

import dagger.internal.Factory;
import dagger.internal.Provider;

public final class SaveClockOutEventForMerchantCaseFactory implements Factory<SaveClockOutEventForMerchantCase> {
  private final Provider<MerchantRepository> merchantRepositoryProvider;

  private final Provider<TimeEventRepository> clockEventRepositoryProvider;

  /**
   * Typed for SystemLifecycle despite the name; it sits third, before the ClockSource provider.
   */
  private final Provider<SystemLifecycle> timeClockServiceProvider;

  /**
   * Typed for ClockSource despite the name; fourth in every parameter list here.
   */
  private final Provider<ClockSource> clockStateRepositoryProvider;

  /**
   * Holds a TaskExecutor provider; name and type differ.
   */
  private final Provider<TaskExecutor> clockSettingsProvider;

  /**
   * Holds a SchedulerProvider provider; name and type differ.
   */
  private final Provider<SchedulerProvider> timeSourceProvider;

  /**
   * Private, so outside code must go through create(); parameters are stored as given, with no
   * null checks.
   */
  private SaveClockOutEventForMerchantCaseFactory(Provider<MerchantRepository> merchantRepositoryProvider,
      Provider<TimeEventRepository> clockEventRepositoryProvider,
      Provider<SystemLifecycle> timeClockServiceProvider,
      Provider<ClockSource> clockStateRepositoryProvider, Provider<TaskExecutor> clockSettingsProvider,
      Provider<SchedulerProvider> timeSourceProvider) {
    this.merchantRepositoryProvider = merchantRepositoryProvider;
    this.clockEventRepositoryProvider = clockEventRepositoryProvider;
    this.timeClockServiceProvider = timeClockServiceProvider;
    this.clockStateRepositoryProvider = clockStateRepositoryProvider;
    this.clockSettingsProvider = clockSettingsProvider;
    this.timeSourceProvider = timeSourceProvider;
  }

  @Override
  public SaveClockOutEventForMerchantCase get() {
    // Resolves the six providers left to right and returns a fresh instance on every call.
    return newInstance(merchantRepositoryProvider.get(), clockEventRepositoryProvider.get(), timeClockServiceProvider.get(), clockStateRepositoryProvider.get(), clockSettingsProvider.get(), timeSourceProvider.get());
  }

  /**
   * Stores the providers unresolved; nothing is fetched until get().
   */
  public static SaveClockOutEventForMerchantCaseFactory create(
      Provider<MerchantRepository> merchantRepositoryProvider,
      Provider<TimeEventRepository> clockEventRepositoryProvider,
      Provider<SystemLifecycle> timeClockServiceProvider,
      Provider<ClockSource> clockStateRepositoryProvider, Provider<TaskExecutor> clockSettingsProvider,
      Provider<SchedulerProvider> timeSourceProvider) {
    return new SaveClockOutEventForMerchantCaseFactory(merchantRepositoryProvider, clockEventRepositoryProvider, timeClockServiceProvider, clockStateRepositoryProvider, clockSettingsProvider, timeSourceProvider);
  }

  /**
   * Static builder from ready values; get() depends on its parameter order.
   */
  public static SaveClockOutEventForMerchantCase newInstance(MerchantRepository merchantRepository,
      TimeEventRepository clockEventRepository, SystemLifecycle timeClockService,
      ClockSource clockStateRepository, TaskExecutor clockSettings, SchedulerProvider timeSource) {
    return new SaveClockOutEventForMerchantCase(merchantRepository, clockEventRepository, timeClockService, clockStateRepository, clockSettings, timeSource);
  }
}
