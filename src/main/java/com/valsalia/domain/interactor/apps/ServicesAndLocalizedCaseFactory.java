/*
 * Produces AppPackageLookupCase objects for Dagger. The constructor is private, so create() is the
 * only way to obtain the factory. get() then draws an ISystemServices, a TaskExecutor and a
 * SchedulerProvider from the stored providers and forwards them, in that order, through
 * newInstance() to the case constructor.
 */
package com.valsalia.domain.interactor.apps;

import com.valsalia.domain.service.ISystemServices;

import dagger.internal.Factory;
import dagger.internal.Provider;

import concurrent.SchedulerProvider;
import concurrent.TaskExecutor;

public final class ServicesAndLocalizedCaseFactory implements Factory<AppPackageLookupCase> {
  private final Provider<ISystemServices> servicesProvider;

  /**
   * Supplies the TaskExecutor given to each case as its second argument.
   */
  private final Provider<TaskExecutor> firstRepositoryProvider;

  private final Provider<SchedulerProvider> secondRepositoryProvider;

  private ServicesAndLocalizedCaseFactory(Provider<ISystemServices> servicesProvider,
      Provider<TaskExecutor> firstRepositoryProvider,
      Provider<SchedulerProvider> secondRepositoryProvider) {
    this.servicesProvider = servicesProvider;
    this.firstRepositoryProvider = firstRepositoryProvider;
    this.secondRepositoryProvider = secondRepositoryProvider;
  }

  @Override
  public AppPackageLookupCase get() {
    // No null checks happen here; whatever each provider returns reaches the constructor
    // unchanged.
    return newInstance(servicesProvider.get(), firstRepositoryProvider.get(), secondRepositoryProvider.get());
  }

  public static ServicesAndLocalizedCaseFactory create(Provider<ISystemServices> servicesProvider,
      Provider<TaskExecutor> firstRepositoryProvider,
      Provider<SchedulerProvider> secondRepositoryProvider) {
    return new ServicesAndLocalizedCaseFactory(servicesProvider, firstRepositoryProvider, secondRepositoryProvider);
  }

  public static AppPackageLookupCase newInstance(ISystemServices services,
      TaskExecutor taskExecutor, SchedulerProvider schedulerProvider) {
    return new AppPackageLookupCase(services, taskExecutor, schedulerProvider);
  }
}
