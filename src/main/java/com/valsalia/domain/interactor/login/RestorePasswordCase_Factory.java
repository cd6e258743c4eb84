package com.valsalia.domain.interactor.login;

import concurrent.SchedulerProvider;
import concurrent.TaskExecutor;
import dagger.internal.Factory;
import dagger.internal.Provider;
import remote.AuthRemote;

/**
 * Builds a new RestorePasswordCase on each get(), from the providers handed to create().
 */
public final class RestorePasswordCase_Factory implements Factory<RestorePasswordCase> {
  private final Provider<AuthRemote> authRemoteProvider;
  private final Provider<TaskExecutor> threadExecutorProvider;
  private final Provider<SchedulerProvider> postExecutionThreadProvider;

  private RestorePasswordCase_Factory(Provider<AuthRemote> authRemoteProvider, Provider<TaskExecutor> threadExecutorProvider, Provider<SchedulerProvider> postExecutionThreadProvider) {
    this.authRemoteProvider = authRemoteProvider;
    this.threadExecutorProvider = threadExecutorProvider;
    this.postExecutionThreadProvider = postExecutionThreadProvider;
  }

  @Override
  public RestorePasswordCase get() {
    return newInstance(authRemoteProvider.get(), threadExecutorProvider.get(), postExecutionThreadProvider.get());
  }

  public static RestorePasswordCase_Factory create(Provider<AuthRemote> authRemoteProvider, Provider<TaskExecutor> threadExecutorProvider, Provider<SchedulerProvider> postExecutionThreadProvider) {
    return new RestorePasswordCase_Factory(authRemoteProvider, threadExecutorProvider, postExecutionThreadProvider);
  }

  public static RestorePasswordCase newInstance(AuthRemote authRemote, TaskExecutor threadExecutor, SchedulerProvider postExecutionThread) {
    return new RestorePasswordCase(authRemote, threadExecutor, postExecutionThread);
  }
}
