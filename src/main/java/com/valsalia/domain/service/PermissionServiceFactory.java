/*
 * Builds PermissionService instances for dependency injection: create stores six providers, and
 * get() reads one value from each, in field order, and passes them to newInstance, which calls the
 * PermissionService constructor positionally. Each get() builds a new service; whether the
 * dispatcher, notifier, batch processor, repository, executor and scheduler inside are shared
 * depends on the providers, not on this class.
 */
package com.valsalia.domain.service;

import com.valsalia.domain.interactor.permission.MerchantNotifier;
import com.valsalia.domain.repository.MerchantRepository;

import dagger.internal.Factory;
import dagger.internal.Provider;

import kotlinx.coroutines.CoroutineDispatcher;

import concurrent.SchedulerProvider;
import concurrent.TaskExecutor;

public final class PermissionServiceFactory implements Factory<PermissionService> {
  private final Provider<CoroutineDispatcher> dispatcherProvider;

  private final Provider<MerchantNotifier> permissionInteractorProvider;

  private final Provider<BatchProcessor> batchProcessorProvider;

  private final Provider<MerchantRepository> permissionRepositoryProvider;

  /**
   * Supplies the TaskExecutor passed fifth; appSettingsProvider below supplies the
   * SchedulerProvider passed sixth.
   */
  private final Provider<TaskExecutor> settingsProvider;

  private final Provider<SchedulerProvider> appSettingsProvider;

  /**
   * Private, so instances come only from create, which takes the same six providers.
   */
  private PermissionServiceFactory(Provider<CoroutineDispatcher> dispatcherProvider,
      Provider<MerchantNotifier> permissionInteractorProvider,
      Provider<BatchProcessor> batchProcessorProvider,
      Provider<MerchantRepository> permissionRepositoryProvider,
      Provider<TaskExecutor> settingsProvider, Provider<SchedulerProvider> appSettingsProvider) {
    this.dispatcherProvider = dispatcherProvider;
    this.permissionInteractorProvider = permissionInteractorProvider;
    this.batchProcessorProvider = batchProcessorProvider;
    this.permissionRepositoryProvider = permissionRepositoryProvider;
    this.settingsProvider = settingsProvider;
    this.appSettingsProvider = appSettingsProvider;
  }

  public static PermissionServiceFactory create(
      Provider<CoroutineDispatcher> dispatcherProvider,
      Provider<MerchantNotifier> permissionInteractorProvider,
      Provider<BatchProcessor> batchProcessorProvider,
      Provider<MerchantRepository> permissionRepositoryProvider,
      Provider<TaskExecutor> settingsProvider, Provider<SchedulerProvider> appSettingsProvider) {
    return new PermissionServiceFactory(dispatcherProvider, permissionInteractorProvider, batchProcessorProvider, permissionRepositoryProvider, settingsProvider, appSettingsProvider);
  }

  /**
   * Builds a service from concrete values without providers; argument order mirrors the
   * PermissionService constructor.
   */
  public static PermissionService newInstance(CoroutineDispatcher dispatcher,
      MerchantNotifier permissionInteractor, BatchProcessor batchProcessor,
      MerchantRepository permissionRepository, TaskExecutor settingsProvider,
      SchedulerProvider appSettings) {
    return new PermissionService(dispatcher, permissionInteractor, batchProcessor, permissionRepository, settingsProvider, appSettings);
  }

  @Override
  public PermissionService get() {
    // Java evaluates these arguments left to right, so providers are asked in order from
    // dispatcher to scheduler; if one throws, the rest are not called and no service is built.
    return newInstance(dispatcherProvider.get(), permissionInteractorProvider.get(), batchProcessorProvider.get(), permissionRepositoryProvider.get(), settingsProvider.get(), appSettingsProvider.get());
  }
}
