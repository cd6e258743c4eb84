/*
 * Provides DeleteSaudiEInvoicingCertificateCase objects to Dagger from a settings repository, a
 * task executor and a permission source. create stores the three providers, and get resolves each
 * once per call before passing them through newInstance to the constructor. Nothing is cached, so
 * each get returns a distinct case object built from whatever the providers currently supply.
 */
package com.valsalia.domain.interactor.settings;

import com.valsalia.domain.repository.SettingsRepository;

import dagger.internal.Factory;
import dagger.internal.Provider;

import threading2.PermissionSource;
import threading2.TaskExecutor;

public final class DeleteSaudiEInvoicingCertificateCaseFactory implements Factory<DeleteSaudiEInvoicingCertificateCase> {
  private final Provider<SettingsRepository> settingsRepositoryProvider;

  private final Provider<TaskExecutor> taskExecutorProvider;

  private final Provider<PermissionSource> permissionSourceProvider;

  /**
   * Private, so create is the sole way in. Providers are not validated; a null one causes a
   * failure only when get dereferences it.
   */
  private DeleteSaudiEInvoicingCertificateCaseFactory(
      Provider<SettingsRepository> settingsRepositoryProvider,
      Provider<TaskExecutor> taskExecutorProvider,
      Provider<PermissionSource> permissionSourceProvider) {
    this.settingsRepositoryProvider = settingsRepositoryProvider;
    this.taskExecutorProvider = taskExecutorProvider;
    this.permissionSourceProvider = permissionSourceProvider;
  }

  @Override
  public DeleteSaudiEInvoicingCertificateCase get() {
    // Resolution order follows the constructor: settings repository, executor, then permission
    // source.
    return newInstance(
        settingsRepositoryProvider.get(), taskExecutorProvider.get(), permissionSourceProvider.get());
  }

  public static DeleteSaudiEInvoicingCertificateCaseFactory create(
      Provider<SettingsRepository> settingsRepositoryProvider,
      Provider<TaskExecutor> taskExecutorProvider,
      Provider<PermissionSource> permissionSourceProvider) {
    return new DeleteSaudiEInvoicingCertificateCaseFactory(settingsRepositoryProvider, taskExecutorProvider, permissionSourceProvider);
  }

  /**
   * Constructs the case straight from a repository, executor and permission source without
   * providers.
   */
  public static DeleteSaudiEInvoicingCertificateCase newInstance(
      SettingsRepository settingsRepository, TaskExecutor taskExecutor,
      PermissionSource permissionSource) {
    return new DeleteSaudiEInvoicingCertificateCase(settingsRepository, taskExecutor, permissionSource);
  }
}
