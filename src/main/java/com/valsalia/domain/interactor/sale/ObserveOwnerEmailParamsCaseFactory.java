/*
 * Supplies ObserveOwnerEmailParamsCase instances to Dagger from five providers:
 * MerchantRepository, OwnerProfileRepository, CredentialsRepository, a TaskExecutor and a
 * SchedulerProvider. It is the only factory here that takes a MerchantRepository. create() builds
 * the factory without resolving anything, and each get() resolves all five and passes them to
 * newInstance() for construction.
 */
package com.valsalia.domain.interactor.sale;

import com.valsalia.domain.repository.CredentialsRepository;
import com.valsalia.domain.repository.MerchantRepository;
import com.valsalia.domain.repository.OwnerProfileRepository;

import dagger.internal.Factory;
import dagger.internal.Provider;

import concurrent.SchedulerProvider;
import concurrent.TaskExecutor;

public final class ObserveOwnerEmailParamsCaseFactory implements Factory<ObserveOwnerEmailParamsCase> {
  /**
   * The merchant repository provider comes first in constructor, get() and newInstance() order,
   * ahead of the owner profile and credentials providers.
   */
  private final Provider<MerchantRepository> merchantRepositoryProvider;

  private final Provider<OwnerProfileRepository> ownerProfileRepositoryProvider;

  private final Provider<CredentialsRepository> credentialsRepositoryProvider;

  private final Provider<TaskExecutor> taskExecutorProvider;

  private final Provider<SchedulerProvider> schedulerProviderProvider;

  /**
   * Private constructor that assigns the five fields. It checks none of them, so a null provider
   * fails only in get().
   */
  private ObserveOwnerEmailParamsCaseFactory(Provider<MerchantRepository> merchantRepositoryProvider,
      Provider<OwnerProfileRepository> ownerProfileRepositoryProvider,
      Provider<CredentialsRepository> credentialsRepositoryProvider,
      Provider<TaskExecutor> taskExecutorProvider,
      Provider<SchedulerProvider> schedulerProviderProvider) {
    this.merchantRepositoryProvider = merchantRepositoryProvider;
    this.ownerProfileRepositoryProvider = ownerProfileRepositoryProvider;
    this.credentialsRepositoryProvider = credentialsRepositoryProvider;
    this.taskExecutorProvider = taskExecutorProvider;
    this.schedulerProviderProvider = schedulerProviderProvider;
  }

  /**
   * Returns a new ObserveOwnerEmailParamsCase on each call. If the merchant provider throws, the
   * remaining four providers are not consulted.
   */
  @Override
  public ObserveOwnerEmailParamsCase get() {
    return newInstance(merchantRepositoryProvider.get(), ownerProfileRepositoryProvider.get(), credentialsRepositoryProvider.get(), taskExecutorProvider.get(), schedulerProviderProvider.get());
  }

  public static ObserveOwnerEmailParamsCaseFactory create(
      Provider<MerchantRepository> merchantRepositoryProvider,
      Provider<OwnerProfileRepository> ownerProfileRepositoryProvider,
      Provider<CredentialsRepository> credentialsRepositoryProvider,
      Provider<TaskExecutor> taskExecutorProvider,
      Provider<SchedulerProvider> schedulerProviderProvider) {
    return new ObserveOwnerEmailParamsCaseFactory(merchantRepositoryProvider, ownerProfileRepositoryProvider, credentialsRepositoryProvider, taskExecutorProvider, schedulerProviderProvider);
  }

  /**
   * Lets callers build the use case directly from concrete repositories, an executor and a
   * scheduler, bypassing Dagger.
   */
  public static ObserveOwnerEmailParamsCase newInstance(MerchantRepository merchantRepository,
      OwnerProfileRepository ownerProfileRepository,
      CredentialsRepository credentialsRepository, TaskExecutor taskExecutor,
      SchedulerProvider schedulerProvider) {
    return new ObserveOwnerEmailParamsCase(merchantRepository, ownerProfileRepository, credentialsRepository, taskExecutor, schedulerProvider);
  }
}
