/*
 * Builds LoadSystemSettingsCase objects for Dagger from four providers, which are stored at
 * construction and resolved only when get() runs. The constructor is private, so create() is the
 * only way to obtain the factory. get() asks each provider for its value in constructor order and
 * passes the results to newInstance(), which calls the use-case constructor directly.
 */
package com.valsalia.domain.interactor.sale;

import com.valsalia.domain.repository.CredentialsRepository;
import com.valsalia.domain.service.ISystemServices;

import dagger.internal.Factory;
import dagger.internal.Provider;

import concurrent.SchedulerProvider;
import concurrent.TaskExecutor;

public final class LoadSystemSettingsCaseFactory implements Factory<LoadSystemSettingsCase> {
  /**
   * The four provider fields are set once in the constructor and read on every get(). A null
   * provider is accepted here and only fails, with a NullPointerException, when get() dereferences
   * it.
   */
  private final Provider<ISystemServices> systemServicesProvider;

  private final Provider<CredentialsRepository> credentialsRepositoryProvider;

  private final Provider<TaskExecutor> taskExecutorProvider;

  private final Provider<SchedulerProvider> schedulerProviderProvider;

  private LoadSystemSettingsCaseFactory(Provider<ISystemServices> systemServicesProvider,
      Provider<CredentialsRepository> credentialsRepositoryProvider,
      Provider<TaskExecutor> taskExecutorProvider,
      Provider<SchedulerProvider> schedulerProviderProvider) {
    this.systemServicesProvider = systemServicesProvider;
    this.credentialsRepositoryProvider = credentialsRepositoryProvider;
    this.taskExecutorProvider = taskExecutorProvider;
    this.schedulerProviderProvider = schedulerProviderProvider;
  }

  /**
   * Two get() calls query every provider twice and return two distinct LoadSystemSettingsCase
   * objects. Whether the dependencies inside them are the same objects depends on what each
   * provider returns. Java evaluates arguments left to right, so if one provider throws, the
   * providers after it are not called.
   */
  @Override
  public LoadSystemSettingsCase get() {
    return newInstance(systemServicesProvider.get(), credentialsRepositoryProvider.get(), taskExecutorProvider.get(), schedulerProviderProvider.get());
  }

  public static LoadSystemSettingsCaseFactory create(
      Provider<ISystemServices> systemServicesProvider,
      Provider<CredentialsRepository> credentialsRepositoryProvider,
      Provider<TaskExecutor> taskExecutorProvider,
      Provider<SchedulerProvider> schedulerProviderProvider) {
    return new LoadSystemSettingsCaseFactory(systemServicesProvider, credentialsRepositoryProvider, taskExecutorProvider, schedulerProviderProvider);
  }

  /**
   * Needs no providers, so a caller that already holds the four dependencies can build the use
   * case without Dagger. The argument order matches the LoadSystemSettingsCase constructor.
   */
  public static LoadSystemSettingsCase newInstance(ISystemServices systemServices,
      CredentialsRepository credentialsRepository, TaskExecutor taskExecutor,
      SchedulerProvider schedulerProvider) {
    return new LoadSystemSettingsCase(systemServices, credentialsRepository, taskExecutor, schedulerProvider);
  }
}
