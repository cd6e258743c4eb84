/*
 * Supplies SaveTaxSettingsCase to Dagger. The private constructor, reached only through create(),
 * keeps six providers; get() resolves all of them in argument order, and newInstance hands the
 * values to the case constructor unchanged. The TaskExecutor and PermissionSource come from the
 * threading2 package rather than the concurrent package imported by the tax ID case factories, so
 * this TaskExecutor is a different type from theirs.
 */
package com.valsalia.domain.interactor.settings.tax;

import com.valsalia.domain.remote.SettingsRemote;
import com.valsalia.domain.repository.ProductRepository;
import com.valsalia.domain.service.ISystemServices;
import com.valsalia.domain.service.NotificationRegistrar;

import threading2.PermissionSource;
import threading2.TaskExecutor;

import dagger.internal.Factory;
import dagger.internal.Provider;

/**
 * Builds SaveTaxSettingsCase from six dependencies, the last two being a TaskExecutor and a
 * PermissionSource.
 */
public final class SaveTaxSettingsCaseFactory implements Factory<SaveTaxSettingsCase> {
  /**
   * Resolved first on each get(); its ISystemServices value is the first argument.
   */
  private final Provider<ISystemServices> systemServicesProvider;

  private final Provider<SettingsRemote> settingsRemoteProvider;

  private final Provider<ProductRepository> productRepositoryProvider;

  /**
   * Holds the NotificationRegistrar provider, the fourth argument.
   */
  private final Provider<NotificationRegistrar> sessionServiceProvider;

  /**
   * Holds the threading2 TaskExecutor provider; its value is the fifth argument.
   */
  private final Provider<TaskExecutor> taxSettingsRepositoryProvider;

  /**
   * Yields the PermissionSource, the sixth and last argument to the case.
   */
  private final Provider<PermissionSource> taxRateRepositoryProvider;

  private SaveTaxSettingsCaseFactory(Provider<ISystemServices> systemServicesProvider,
      Provider<SettingsRemote> settingsRemoteProvider,
      Provider<ProductRepository> productRepositoryProvider,
      Provider<NotificationRegistrar> sessionServiceProvider,
      Provider<TaskExecutor> taxSettingsRepositoryProvider,
      Provider<PermissionSource> taxRateRepositoryProvider) {
    this.systemServicesProvider = systemServicesProvider;
    this.settingsRemoteProvider = settingsRemoteProvider;
    this.productRepositoryProvider = productRepositoryProvider;
    this.sessionServiceProvider = sessionServiceProvider;
    this.taxSettingsRepositoryProvider = taxSettingsRepositoryProvider;
    this.taxRateRepositoryProvider = taxRateRepositoryProvider;
  }

  @Override
  public SaveTaxSettingsCase get() {
    // One new case per call. No resolved value is kept, so if a provider yields a fresh object
    // each time, every case gets its own. An exception from any provider aborts the call before
    // the later providers are resolved.
    return newInstance(systemServicesProvider.get(), settingsRemoteProvider.get(), productRepositoryProvider.get(), sessionServiceProvider.get(), taxSettingsRepositoryProvider.get(), taxRateRepositoryProvider.get());
  }

  public static SaveTaxSettingsCaseFactory create(Provider<ISystemServices> systemServicesProvider,
      Provider<SettingsRemote> settingsRemoteProvider,
      Provider<ProductRepository> productRepositoryProvider,
      Provider<NotificationRegistrar> sessionServiceProvider,
      Provider<TaskExecutor> taxSettingsRepositoryProvider,
      Provider<PermissionSource> taxRateRepositoryProvider) {
    return new SaveTaxSettingsCaseFactory(systemServicesProvider, settingsRemoteProvider, productRepositoryProvider, sessionServiceProvider, taxSettingsRepositoryProvider, taxRateRepositoryProvider);
  }

  /**
   * Usable without providers; it neither checks nor converts its arguments.
   */
  public static SaveTaxSettingsCase newInstance(ISystemServices systemServices,
      SettingsRemote settingsRemote, ProductRepository productRepository,
      NotificationRegistrar sessionService, TaskExecutor taxSettingsRepository,
      PermissionSource taxRateRepository) {
    return new SaveTaxSettingsCase(systemServices, settingsRemote, productRepository, sessionService, taxSettingsRepository, taxRateRepository);
  }
}
