/*
 * Produces StorePackageCase objects for Dagger with the same wiring as the AppPackageLookupCase
 * factory in this package. On each get() call it draws an ISystemServices, a TaskExecutor and a
 * SchedulerProvider and passes them to the case constructor via newInstance().
 */
package com.valsalia.domain.interactor.apps;

import com.valsalia.domain.service.ISystemServices;

import dagger.internal.Factory;
import dagger.internal.Provider;

import concurrent.SchedulerProvider;
import concurrent.TaskExecutor;

public final class ServicesAndSettingsCaseFactory implements Factory<StorePackageCase> {
  private final Provider<ISystemServices> servicesProvider;

  private final Provider<TaskExecutor> firstRepositoryProvider;

  /**
   * Supplies the SchedulerProvider given to each case as its third argument.
   */
  private final Provider<SchedulerProvider> secondRepositoryProvider;

  private ServicesAndSettingsCaseFactory(Provider<ISystemServices> servicesProvider,
      Provider<TaskExecutor> firstRepositoryProvider,
      Provider<SchedulerProvider> secondRepositoryProvider) {
    this.servicesProvider = servicesProvider;
    this.firstRepositoryProvider = firstRepositoryProvider;
    this.secondRepositoryProvider = secondRepositoryProvider;
  }

  @Override
  public StorePackageCase get() {
    // A new StorePackageCase is built per call, and the providers are queried left to right in
    // this order.
    return newInstance(servicesProvider.get(), firstRepositoryProvider.get(), secondRepositoryProvider.get());
  }

  public static ServicesAndSettingsCaseFactory create(Provider<ISystemServices> servicesProvider,
      Provider<TaskExecutor> firstRepositoryProvider,
      Provider<SchedulerProvider> secondRepositoryProvider) {
    return new ServicesAndSettingsCaseFactory(servicesProvider, firstRepositoryProvider, secondRepositoryProvider);
  }

  /**
   * This is the direct construction path, and get() also ends here, so a change to the case
   * constructor is made only in this method and the provider list.
   */
  public static StorePackageCase newInstance(ISystemServices services,
      TaskExecutor taskExecutor, SchedulerProvider schedulerProvider) {
    return new StorePackageCase(services, taskExecutor, schedulerProvider);
  }
}
