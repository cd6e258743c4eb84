package com.valsalia.domain.interactor.apps;

import com.valsalia.domain.service.ISystemServices;

import dagger.internal.Factory;
import dagger.internal.Provider;

import threading2.PermissionSource;
import threading2.TaskExecutor;

/**
 * Produces AppsDetailCase from the same three dependencies as SystemAppsCaseFactory, in the same
 * order: services, TaskExecutor, PermissionSource.
 */
public final class AppsDetailCaseFactory implements Factory<AppsDetailCase> {
  private final Provider<ISystemServices> servicesProvider;

  private final Provider<TaskExecutor> schedulersProvider;

  private final Provider<PermissionSource> errorHandlerProvider;

  private AppsDetailCaseFactory(Provider<ISystemServices> servicesProvider,
      Provider<TaskExecutor> schedulersProvider,
      Provider<PermissionSource> errorHandlerProvider) {
    this.servicesProvider = servicesProvider;
    this.schedulersProvider = schedulersProvider;
    this.errorHandlerProvider = errorHandlerProvider;
  }

  public static AppsDetailCaseFactory create(Provider<ISystemServices> servicesProvider,
      Provider<TaskExecutor> schedulersProvider,
      Provider<PermissionSource> errorHandlerProvider) {
    return new AppsDetailCaseFactory(servicesProvider, schedulersProvider, errorHandlerProvider);
  }

  /**
   * Lets callers build the case straight from instances, without providers. get() goes through
   * here, so both paths build the case the same way.
   */
  public static AppsDetailCase newInstance(ISystemServices services, TaskExecutor taskExecutor,
      PermissionSource permissionSource) {
    return new AppsDetailCase(services, taskExecutor, permissionSource);
  }

  @Override
  public AppsDetailCase get() {
    return newInstance(servicesProvider.get(), schedulersProvider.get(), errorHandlerProvider.get());
  }
}
