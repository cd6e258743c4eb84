/*
 * Supplies FindMerchantByIdCase from a MerchantRepository provider plus a TaskExecutor and a
 * SchedulerProvider, both from the concurrent package, instead of a coroutine dispatcher. create()
 * stores the providers and get() resolves them into a new instance each call.
 */
package com.valsalia.domain.interactor.timeclock;

import com.valsalia.domain.repository.MerchantRepository;

import concurrent.SchedulerProvider;
import concurrent.TaskExecutor;

import dagger.internal.Factory;
import dagger.internal.Provider;

public final class FindMerchantByIdCaseFactory implements Factory<FindMerchantByIdCase> {
  private final Provider<MerchantRepository> merchantRepositoryProvider;

  /**
   * Named clockSettingsProvider, but it holds a TaskExecutor provider; it is the second
   * constructor argument.
   */
  private final Provider<TaskExecutor> clockSettingsProvider;

  /**
   * Named timeSourceProvider, but it holds a SchedulerProvider provider; it is the third
   * constructor argument.
   */
  private final Provider<SchedulerProvider> timeSourceProvider;

  private FindMerchantByIdCaseFactory(Provider<MerchantRepository> merchantRepositoryProvider,
      Provider<TaskExecutor> clockSettingsProvider, Provider<SchedulerProvider> timeSourceProvider) {
    this.merchantRepositoryProvider = merchantRepositoryProvider;
    this.clockSettingsProvider = clockSettingsProvider;
    this.timeSourceProvider = timeSourceProvider;
  }

  @Override
  public FindMerchantByIdCase get() {
    return newInstance(merchantRepositoryProvider.get(), clockSettingsProvider.get(), timeSourceProvider.get());
  }

  public static FindMerchantByIdCaseFactory create(Provider<MerchantRepository> merchantRepositoryProvider,
      Provider<TaskExecutor> clockSettingsProvider, Provider<SchedulerProvider> timeSourceProvider) {
    return new FindMerchantByIdCaseFactory(merchantRepositoryProvider, clockSettingsProvider, timeSourceProvider);
  }

  public static FindMerchantByIdCase newInstance(MerchantRepository merchantRepository, TaskExecutor clockSettings,
      SchedulerProvider timeSource) {
    return new FindMerchantByIdCase(merchantRepository, clockSettings, timeSource);
  }
}
