/*
 * Supplies SetIsDateTimeDialogShowedCase objects from three providers: a CredentialsRepository
 * plus the TaskExecutor and SchedulerProvider pair. Each get() resolves all three and forwards
 * them to newInstance.
 */
package com.valsalia.domain.interactor.datetime;

import com.valsalia.domain.repository.CredentialsRepository;

import concurrent.SchedulerProvider;
import concurrent.TaskExecutor;

import dagger.internal.Factory;
import dagger.internal.Provider;

public final class SetIsDateTimeDialogShowedCaseFactory implements Factory<SetIsDateTimeDialogShowedCase> {
  private final Provider<CredentialsRepository> credentialsRepositoryProvider;

  private final Provider<TaskExecutor> taskExecutorProvider;

  private final Provider<SchedulerProvider> schedulerProvider;

  /**
   * Stores the three providers without checking them for null.
   */
  private SetIsDateTimeDialogShowedCaseFactory(
      Provider<CredentialsRepository> credentialsRepositoryProvider,
      Provider<TaskExecutor> taskExecutorProvider,
      Provider<SchedulerProvider> schedulerProvider) {
    this.credentialsRepositoryProvider = credentialsRepositoryProvider;
    this.taskExecutorProvider = taskExecutorProvider;
    this.schedulerProvider = schedulerProvider;
  }

  @Override
  public SetIsDateTimeDialogShowedCase get() {
    // Providers are asked again on every call. Any state the use case keeps lives in whatever the
    // credentials provider returns, not in this factory.
    return newInstance(
        credentialsRepositoryProvider.get(),
        taskExecutorProvider.get(),
        schedulerProvider.get());
  }

  public static SetIsDateTimeDialogShowedCaseFactory create(
      Provider<CredentialsRepository> credentialsRepositoryProvider,
      Provider<TaskExecutor> taskExecutorProvider,
      Provider<SchedulerProvider> schedulerProvider) {
    return new SetIsDateTimeDialogShowedCaseFactory(credentialsRepositoryProvider, taskExecutorProvider, schedulerProvider);
  }

  /**
   * Builds the use case from ready instances; the parameters follow the constructor's order.
   */
  public static SetIsDateTimeDialogShowedCase newInstance(
      CredentialsRepository credentialsRepository, TaskExecutor taskExecutor,
      SchedulerProvider schedulerProvider) {
    return new SetIsDateTimeDialogShowedCase(credentialsRepository, taskExecutor, schedulerProvider);
  }
}
