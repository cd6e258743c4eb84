/*
 * Builds DarkModeController instances for dependency injection: create stores four providers, and
 * get() reads a Context, SettingsRepository, TaskExecutor and SchedulerProvider from them in that
 * order and passes them to newInstance, which calls the DarkModeController constructor
 * positionally. Each get() builds a new controller, and whether the values inside are shared
 * depends on the providers.
 */
package com.valsalia.presentantion;

import android.content.Context;

import com.valsalia.domain.repository.SettingsRepository;

import dagger.internal.Factory;
import dagger.internal.Provider;

import concurrent.SchedulerProvider;
import concurrent.TaskExecutor;

public final class CoreServiceFactory implements Factory<DarkModeController> {
  private final Provider<Context> contextProvider;

  private final Provider<SettingsRepository> repositoryProvider;

  private final Provider<TaskExecutor> threadExecutorProvider;

  /**
   * Supplies the SchedulerProvider passed fourth, whatever the field name suggests.
   */
  private final Provider<SchedulerProvider> preferencesProvider;

  private CoreServiceFactory(Provider<Context> contextProvider,
      Provider<SettingsRepository> repositoryProvider,
      Provider<TaskExecutor> threadExecutorProvider,
      Provider<SchedulerProvider> preferencesProvider) {
    this.contextProvider = contextProvider;
    this.repositoryProvider = repositoryProvider;
    this.threadExecutorProvider = threadExecutorProvider;
    this.preferencesProvider = preferencesProvider;
  }

  public static CoreServiceFactory create(Provider<Context> contextProvider,
      Provider<SettingsRepository> repositoryProvider,
      Provider<TaskExecutor> threadExecutorProvider,
      Provider<SchedulerProvider> preferencesProvider) {
    return new CoreServiceFactory(contextProvider, repositoryProvider, threadExecutorProvider, preferencesProvider);
  }

  /**
   * Lets callers build a controller from concrete values without providers; argument order mirrors
   * the DarkModeController constructor.
   */
  public static DarkModeController newInstance(Context context,
      SettingsRepository repository, TaskExecutor threadExecutor,
      SchedulerProvider preferencesProvider) {
    return new DarkModeController(context, repository, threadExecutor, preferencesProvider);
  }

  @Override
  public DarkModeController get() {
    // If a provider throws, the later providers are not called and no controller is built.
    return newInstance(contextProvider.get(), repositoryProvider.get(), threadExecutorProvider.get(), preferencesProvider.get());
  }
}
