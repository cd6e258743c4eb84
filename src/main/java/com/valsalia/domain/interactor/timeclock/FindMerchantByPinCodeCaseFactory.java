/*
 * Supplies FindMerchantByPinCodeCase with the same three inputs and order as the merchant-by-id
 * factory: a MerchantRepository, a TaskExecutor and a SchedulerProvider. Each get() resolves the
 * providers and builds a new instance through newInstance.
 */
package com.valsalia.domain.interactor.timeclock;

import com.valsalia.domain.repository.MerchantRepository;

import concurrent.SchedulerProvider;
import concurrent.TaskExecutor;

import dagger.internal.Factory;
import dagger.internal.Provider;

public final class FindMerchantByPinCodeCaseFactory implements Factory<FindMerchantByPinCodeCase> {
  private final Provider<MerchantRepository> merchantRepositoryProvider;

  /**
   * Holds a TaskExecutor provider despite the name clockSettingsProvider.
   */
  private final Provider<TaskExecutor> clockSettingsProvider;

  /**
   * Holds a SchedulerProvider provider despite the name timeSourceProvider.
   */
  private final Provider<SchedulerProvider> timeSourceProvider;

  private FindMerchantByPinCodeCaseFactory(Provider<MerchantRepository> merchantRepositoryProvider,
      Provider<TaskExecutor> clockSettingsProvider, Provider<SchedulerProvider> timeSourceProvider) {
    this.merchantRepositoryProvider = merchantRepositoryProvider;
    this.clockSettingsProvider = clockSettingsProvider;
    this.timeSourceProvider = timeSourceProvider;
  }

  @Override
  public FindMerchantByPinCodeCase get() {
    // Providers are resolved left to right: repository, executor, scheduler.
    return newInstance(merchantRepositoryProvider.get(), clockSettingsProvider.get(), timeSourceProvider.get());
  }

  public static FindMerchantByPinCodeCaseFactory create(Provider<MerchantRepository> merchantRepositoryProvider,
      Provider<TaskExecutor> clockSettingsProvider, Provider<SchedulerProvider> timeSourceProvider) {
    return new FindMerchantByPinCodeCaseFactory(merchantRepositoryProvider, clockSettingsProvider, timeSourceProvider);
  }

  public static FindMerchantByPinCodeCase newInstance(MerchantRepository merchantRepository, TaskExecutor clockSettings,
      SchedulerProvider timeSource) {
    return new FindMerchantByPinCodeCase(merchantRepository, clockSettings, timeSource);
  }
}
