/*
 * Builds SaveClockInEventForMerchantAndSetItAsCurrentOneCase objects for injection: create()
 * stores six providers, and each get() resolves them in constructor order and passes the values to
 * newInstance, which calls the constructor. The same six types appear in four places here, the
 * fields, the private constructor, create() and newInstance, and all four lists follow one order:
 * MerchantRepository, TimeEventRepository, SystemLifecycle, ClockSource, TaskExecutor,
 * SchedulerProvider.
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

/**
 * Supplies SaveClockInEventForMerchantAndSetItAsCurrentOneCase, which needs six dependencies: the
 * merchant, time clock and time repositories, a SystemLifecycle, a TaskExecutor and a
 * SchedulerProvider.
 */
public final class SaveClockInEventForMerchantAndSetItAsCurrentOneCaseFactory implements Factory<SaveClockInEventForMerchantAndSetItAsCurrentOneCase> {
  private final Provider<MerchantRepository> merchantRepositoryProvider;

  /**
   * Named clockEventRepositoryProvider, it holds the TimeEventRepository provider.
   */
  private final Provider<TimeEventRepository> clockEventRepositoryProvider;

  /**
   * Named timeClockServiceProvider but typed for SystemLifecycle.
   */
  private final Provider<SystemLifecycle> timeClockServiceProvider;

  /**
   * Named clockStateRepositoryProvider but typed for ClockSource.
   */
  private final Provider<ClockSource> clockStateRepositoryProvider;

  /**
   * Holds a TaskExecutor provider despite its name.
   */
  private final Provider<TaskExecutor> clockSettingsProvider;

  /**
   * Holds a SchedulerProvider provider despite its name.
   */
  private final Provider<SchedulerProvider> timeSourceProvider;

  /**
   * The SystemLifecycle sits third and the ClockSource fourth. Field names do not follow
   * the types, so match by type when editing.
   */
  private SaveClockInEventForMerchantAndSetItAsCurrentOneCaseFactory(
      Provider<MerchantRepository> merchantRepositoryProvider,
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
  public SaveClockInEventForMerchantAndSetItAsCurrentOneCase get() {
    // Each call resolves all six providers left to right and builds a new use case; if any
    // provider throws, no instance is returned.
    return newInstance(merchantRepositoryProvider.get(), clockEventRepositoryProvider.get(), timeClockServiceProvider.get(), clockStateRepositoryProvider.get(), clockSettingsProvider.get(), timeSourceProvider.get());
  }

  /**
   * Only way for outside code to get the factory; it stores the providers without resolving them.
   */
  public static SaveClockInEventForMerchantAndSetItAsCurrentOneCaseFactory create(
      Provider<MerchantRepository> merchantRepositoryProvider,
      Provider<TimeEventRepository> clockEventRepositoryProvider,
      Provider<SystemLifecycle> timeClockServiceProvider,
      Provider<ClockSource> clockStateRepositoryProvider, Provider<TaskExecutor> clockSettingsProvider,
      Provider<SchedulerProvider> timeSourceProvider) {
    return new SaveClockInEventForMerchantAndSetItAsCurrentOneCaseFactory(merchantRepositoryProvider, clockEventRepositoryProvider, timeClockServiceProvider, clockStateRepositoryProvider, clockSettingsProvider, timeSourceProvider);
  }

  /**
   * Static counterpart taking resolved values; get() funnels through it, so its parameter order is
   * the one get() must follow.
   */
  public static SaveClockInEventForMerchantAndSetItAsCurrentOneCase newInstance(
      MerchantRepository merchantRepository, TimeEventRepository clockEventRepository,
      SystemLifecycle timeClockService, ClockSource clockStateRepository,
      TaskExecutor clockSettings, SchedulerProvider timeSource) {
    return new SaveClockInEventForMerchantAndSetItAsCurrentOneCase(merchantRepository, clockEventRepository, timeClockService, clockStateRepository, clockSettings, timeSource);
  }
}
