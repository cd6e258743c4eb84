/*
 * Supplies OpenBackOfficeUrlTradeItemsCase objects to Dagger from five dependencies: a
 * BackOfficeRemote, ISystemServices, a MerchantRepository, a TaskExecutor and a SchedulerProvider.
 * create stores a provider for each. get resolves them in declaration order and passes the values
 * through newInstance to the use case constructor. No CoroutineDispatcher is used; the executor
 * and the scheduler provider are the concurrency-related inputs.
 */
package com.valsalia.domain.interactor.tradeitems;

import com.valsalia.domain.repository.MerchantRepository;
import com.valsalia.domain.service.ISystemServices;

import remote.BackOfficeRemote;

import concurrent.SchedulerProvider;
import concurrent.TaskExecutor;

import dagger.internal.Factory;
import dagger.internal.Provider;

public final class OpenBackOfficeUrlTradeItemsCaseFactory implements Factory<OpenBackOfficeUrlTradeItemsCase> {
  /**
   * Yields the BackOfficeRemote that is passed as the backOfficeUrl argument.
   */
  private final Provider<BackOfficeRemote> backOfficeUrlProvider;

  private final Provider<ISystemServices> systemServicesProvider;

  /**
   * Holds a MerchantRepository provider; newInstance receives its value as merchantRepository.
   */
  private final Provider<MerchantRepository> modifierRepositoryProvider;

  /**
   * Provider of the TaskExecutor, forwarded as modifierSource.
   */
  private final Provider<TaskExecutor> modifierSourceProvider;

  /**
   * Provider of the SchedulerProvider, forwarded as variantSource.
   */
  private final Provider<SchedulerProvider> variantSourceProvider;

  private OpenBackOfficeUrlTradeItemsCaseFactory(Provider<BackOfficeRemote> backOfficeUrlProvider,
      Provider<ISystemServices> systemServicesProvider,
      Provider<MerchantRepository> modifierRepositoryProvider,
      Provider<TaskExecutor> modifierSourceProvider,
      Provider<SchedulerProvider> variantSourceProvider) {
    this.backOfficeUrlProvider = backOfficeUrlProvider;
    this.systemServicesProvider = systemServicesProvider;
    this.modifierRepositoryProvider = modifierRepositoryProvider;
    this.modifierSourceProvider = modifierSourceProvider;
    this.variantSourceProvider = variantSourceProvider;
  }

  public static OpenBackOfficeUrlTradeItemsCaseFactory create(
      Provider<BackOfficeRemote> backOfficeUrlProvider,
      Provider<ISystemServices> systemServicesProvider,
      Provider<MerchantRepository> modifierRepositoryProvider,
      Provider<TaskExecutor> modifierSourceProvider,
      Provider<SchedulerProvider> variantSourceProvider) {
    return new OpenBackOfficeUrlTradeItemsCaseFactory(backOfficeUrlProvider, systemServicesProvider, modifierRepositoryProvider, modifierSourceProvider, variantSourceProvider);
  }

  /**
   * Callable without providers; its five arguments go to the constructor unchanged and in the same
   * order.
   */
  public static OpenBackOfficeUrlTradeItemsCase newInstance(BackOfficeRemote backOfficeUrl,
      ISystemServices systemServices, MerchantRepository merchantRepository,
      TaskExecutor modifierSource, SchedulerProvider variantSource) {
    return new OpenBackOfficeUrlTradeItemsCase(backOfficeUrl, systemServices, merchantRepository, modifierSource, variantSource);
  }

  /**
   * Each call resolves all five providers and builds a new use case.
   */
  @Override
  public OpenBackOfficeUrlTradeItemsCase get() {
    return newInstance(backOfficeUrlProvider.get(), systemServicesProvider.get(), modifierRepositoryProvider.get(), modifierSourceProvider.get(), variantSourceProvider.get());
  }
}
