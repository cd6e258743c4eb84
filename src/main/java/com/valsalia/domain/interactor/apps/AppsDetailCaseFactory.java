/*
 * Supplies StorePackageCase to Dagger from providers of ISystemServices, concurrent.TaskExecutor
 * and SchedulerProvider. All three are resolved on every get call and passed to newInstance in
 * that order.
 */
package com.valsalia.domain.interactor.apps;

import com.valsalia.domain.service.ISystemServices;

import dagger.internal.Factory;
import dagger.internal.Provider;

import concurrent.SchedulerProvider;
import concurrent.TaskExecutor;

/**
 * Produces StorePackageCase from the same three dependencies as SystemAppsCaseFactory, in the same
 * order: services, TaskExecutor, PermissionSource.
 */
public final class AppsDetailCaseFactory implements Factory<StorePackageCase> {
  private final Provider<ISystemServices> servicesProvider;

  private final Provider<TaskExecutor> schedulersProvider;

  /**
   * Holds a SchedulerProvider rather than a PermissionSource. Its value reaches the
   * StorePackageCase constructor as the third argument, under the parameter name permissionSource
   * in newInstance.
   */
  private final Provider<SchedulerProvider> errorHandlerProvider;

  private AppsDetailCaseFactory(Provider<ISystemServices> servicesProvider,
      Provider<TaskExecutor> schedulersProvider,
      Provider<SchedulerProvider> errorHandlerProvider) {
    this.servicesProvider = servicesProvider;
    this.schedulersProvider = schedulersProvider;
    this.errorHandlerProvider = errorHandlerProvider;
  }

  public static AppsDetailCaseFactory create(Provider<ISystemServices> servicesProvider,
      Provider<TaskExecutor> schedulersProvider,
      Provider<SchedulerProvider> errorHandlerProvider) {
    return new AppsDetailCaseFactory(servicesProvider, schedulersProvider, errorHandlerProvider);
  }

  /**
   * Static, so a caller that already holds the three values can build a StorePackageCase without
   * any providers; get routes through it as well.
   */
  public static StorePackageCase newInstance(ISystemServices services, TaskExecutor taskExecutor,
      SchedulerProvider permissionSource) {
    return new StorePackageCase(services, taskExecutor, permissionSource);
  }

  @Override
  public StorePackageCase get() {
    return newInstance(servicesProvider.get(), schedulersProvider.get(), errorHandlerProvider.get());
  }
}
