/*
 * Supplies ObserveCustomerDisplayCase to Dagger from a task executor, a permission source and a
 * settings repository. create keeps the providers; each get resolves them and hands them to
 * newInstance, which calls the constructor and returns a new case.
 */
package com.valsalia.domain.interactor.settings;

import com.valsalia.domain.repository.SettingsRepository;

import dagger.internal.Factory;
import dagger.internal.Provider;

import threading2.PermissionSource;
import threading2.TaskExecutor;

public final class ObserveCustomerDisplayCaseFactory implements Factory<ObserveCustomerDisplayCase> {
  private final Provider<TaskExecutor> taskExecutorProvider;

  private final Provider<PermissionSource> permissionSourceProvider;

  private final Provider<SettingsRepository> settingsRepositoryProvider;

  /**
   * Unlike the settings-repository factories nearby, this constructor takes the executor and
   * permission source first and the repository last; create and newInstance keep that order.
   */
  private ObserveCustomerDisplayCaseFactory(Provider<TaskExecutor> taskExecutorProvider,
      Provider<PermissionSource> permissionSourceProvider,
      Provider<SettingsRepository> settingsRepositoryProvider) {
    this.taskExecutorProvider = taskExecutorProvider;
    this.permissionSourceProvider = permissionSourceProvider;
    this.settingsRepositoryProvider = settingsRepositoryProvider;
  }

  @Override
  public ObserveCustomerDisplayCase get() {
    // Providers are queried executor, permission source, then settings repository, mirroring the
    // constructor.
    return newInstance(
        taskExecutorProvider.get(), permissionSourceProvider.get(), settingsRepositoryProvider.get());
  }

  public static ObserveCustomerDisplayCaseFactory create(Provider<TaskExecutor> taskExecutorProvider,
      Provider<PermissionSource> permissionSourceProvider,
      Provider<SettingsRepository> settingsRepositoryProvider) {
    return new ObserveCustomerDisplayCaseFactory(taskExecutorProvider, permissionSourceProvider, settingsRepositoryProvider);
  }

  /**
   * Builds the case from ready dependencies, without providers.
   */
  public static ObserveCustomerDisplayCase newInstance(TaskExecutor taskExecutor,
      PermissionSource permissionSource, SettingsRepository settingsRepository) {
    return new ObserveCustomerDisplayCase(taskExecutor, permissionSource, settingsRepository);
  }
}
