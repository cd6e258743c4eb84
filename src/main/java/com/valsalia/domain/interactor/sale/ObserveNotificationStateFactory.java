package com.valsalia.domain.interactor.sale;

import com.valsalia.domain.repository.CredentialsRepository;
import com.valsalia.domain.service.ISystemServices;

import concurrent.SchedulerProvider;
import concurrent.TaskExecutor;

import dagger.internal.Factory;
import dagger.internal.Provider;

/**
 * Dagger factory for ObserveNotificationState (the products bar's online and new-version notices).
 */
public final class ObserveNotificationStateFactory implements Factory<ObserveNotificationState> {
  private final Provider<ISystemServices> systemServicesProvider;

  private final Provider<CredentialsRepository> credentialsRepositoryProvider;

  private final Provider<TaskExecutor> threadExecutorProvider;

  private final Provider<SchedulerProvider> postExecutionThreadProvider;

  private ObserveNotificationStateFactory(Provider<ISystemServices> systemServicesProvider,
      Provider<CredentialsRepository> credentialsRepositoryProvider,
      Provider<TaskExecutor> threadExecutorProvider,
      Provider<SchedulerProvider> postExecutionThreadProvider) {
    this.systemServicesProvider = systemServicesProvider;
    this.credentialsRepositoryProvider = credentialsRepositoryProvider;
    this.threadExecutorProvider = threadExecutorProvider;
    this.postExecutionThreadProvider = postExecutionThreadProvider;
  }

  @Override
  public ObserveNotificationState get() {
    return newInstance(systemServicesProvider.get(), credentialsRepositoryProvider.get(), threadExecutorProvider.get(), postExecutionThreadProvider.get());
  }

  public static ObserveNotificationStateFactory create(
      Provider<ISystemServices> systemServicesProvider,
      Provider<CredentialsRepository> credentialsRepositoryProvider,
      Provider<TaskExecutor> threadExecutorProvider,
      Provider<SchedulerProvider> postExecutionThreadProvider) {
    return new ObserveNotificationStateFactory(systemServicesProvider, credentialsRepositoryProvider, threadExecutorProvider, postExecutionThreadProvider);
  }

  public static ObserveNotificationState newInstance(ISystemServices systemServices,
      CredentialsRepository credentialsRepository, TaskExecutor threadExecutor,
      SchedulerProvider postExecutionThread) {
    return new ObserveNotificationState(systemServices, credentialsRepository, threadExecutor, postExecutionThread);
  }
}
