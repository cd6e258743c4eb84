/*
 * Supplies GetTradeItemsInfoCase from an OwnerProfileRepository and a MerchantRepository plus a
 * TaskExecutor and a SchedulerProvider. create() stores the four providers, and each get()
 * resolves them in that order and constructs a new use case through newInstance.
 */
package com.valsalia.domain.interactor.tradeitems;

import com.valsalia.domain.repository.MerchantRepository;
import com.valsalia.domain.repository.OwnerProfileRepository;

import concurrent.SchedulerProvider;
import concurrent.TaskExecutor;

import dagger.internal.Factory;
import dagger.internal.Provider;

public final class GetTradeItemsInfoCaseFactory implements Factory<GetTradeItemsInfoCase> {
  /**
   * Named settingsRepositoryProvider, but typed for OwnerProfileRepository; first constructor
   * argument.
   */
  private final Provider<OwnerProfileRepository> settingsRepositoryProvider;

  private final Provider<MerchantRepository> merchantRepositoryProvider;

  /**
   * Holds a TaskExecutor provider despite its name.
   */
  private final Provider<TaskExecutor> clockSettingsProvider;

  /**
   * Holds a SchedulerProvider provider despite its name.
   */
  private final Provider<SchedulerProvider> timeSourceProvider;

  private GetTradeItemsInfoCaseFactory(Provider<OwnerProfileRepository> settingsRepositoryProvider,
      Provider<MerchantRepository> merchantRepositoryProvider,
      Provider<TaskExecutor> clockSettingsProvider, Provider<SchedulerProvider> timeSourceProvider) {
    this.settingsRepositoryProvider = settingsRepositoryProvider;
    this.merchantRepositoryProvider = merchantRepositoryProvider;
    this.clockSettingsProvider = clockSettingsProvider;
    this.timeSourceProvider = timeSourceProvider;
  }

  @Override
  public GetTradeItemsInfoCase get() {
    // Returns a new instance per call; the factory caches nothing, so any sharing of the resolved
    // values depends on the providers.
    return newInstance(settingsRepositoryProvider.get(), merchantRepositoryProvider.get(), clockSettingsProvider.get(), timeSourceProvider.get());
  }

  public static GetTradeItemsInfoCaseFactory create(Provider<OwnerProfileRepository> settingsRepositoryProvider,
      Provider<MerchantRepository> merchantRepositoryProvider,
      Provider<TaskExecutor> clockSettingsProvider, Provider<SchedulerProvider> timeSourceProvider) {
    return new GetTradeItemsInfoCaseFactory(settingsRepositoryProvider, merchantRepositoryProvider, clockSettingsProvider, timeSourceProvider);
  }

  /**
   * Static builder from ready values, with the same parameter order get() uses.
   */
  public static GetTradeItemsInfoCase newInstance(OwnerProfileRepository settingsRepository,
      MerchantRepository merchantRepository, TaskExecutor clockSettings, SchedulerProvider timeSource) {
    return new GetTradeItemsInfoCase(settingsRepository, merchantRepository, clockSettings, timeSource);
  }
}
