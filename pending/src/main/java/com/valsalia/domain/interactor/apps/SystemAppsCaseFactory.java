/*
 * Builds an AppsInteractor for Dagger's dependency graph from three providers, one each for
 * ISystemServices, TaskExecutor and PermissionSource. The static create method stores the
 * providers. Each get call asks every provider for a value and hands the three, in that order, to
 * newInstance, which calls the AppsInteractor constructor.
 */
package com.valsalia.domain.interactor.apps;

import com.valsalia.domain.service.ISystemServices;

import dagger.internal.Factory;
import dagger.internal.Provider;

import threading2.PermissionSource;
import threading2.TaskExecutor;

/**
 * Keeps no AppsInteractor instance, so every get call constructs a new one; whether the
 * dependencies inside it are shared depends on what each provider returns.
 */
public final class SystemAppsCaseFactory implements Factory<AppsInteractor> {
  private final Provider<ISystemServices> servicesProvider;

  private final Provider<TaskExecutor> schedulersProvider;

  private final Provider<PermissionSource> errorHandlerProvider;

  private SystemAppsCaseFactory(Provider<ISystemServices> servicesProvider,
      Provider<TaskExecutor> schedulersProvider,
      Provider<PermissionSource> errorHandlerProvider) {
    this.servicesProvider = servicesProvider;
    this.schedulersProvider = schedulersProvider;
    this.errorHandlerProvider = errorHandlerProvider;
  }

  public static SystemAppsCaseFactory create(Provider<ISystemServices> servicesProvider,
      Provider<TaskExecutor> schedulersProvider,
      Provider<PermissionSource> errorHandlerProvider) {
    return new SystemAppsCaseFactory(servicesProvider, schedulersProvider, errorHandlerProvider);
  }

  public static AppsInteractor newInstance(ISystemServices services, TaskExecutor taskExecutor,
      PermissionSource permissionSource) {
    return new AppsInteractor(services, taskExecutor, permissionSource);
  }

  @Override
  public AppsInteractor get() {
    return newInstance(servicesProvider.get(), schedulersProvider.get(), errorHandlerProvider.get());
  }
}
