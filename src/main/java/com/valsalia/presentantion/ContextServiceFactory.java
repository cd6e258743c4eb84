/*
 * Builds DarkModeController instances for Dagger from four providers: a Context, a
 * SettingsRepository, a TaskExecutor and a SchedulerProvider. create() wraps the providers once.
 * Each get() asks every provider for a value and passes the values to newInstance(), which calls
 * the constructor, so every get() returns a new controller. newInstance() also lets callers build
 * one directly from plain values without providers.
 */
package com.valsalia.presentantion;

import android.content.Context;

import com.valsalia.domain.repository.SettingsRepository;

import dagger.internal.Factory;
import dagger.internal.Provider;

import concurrent.SchedulerProvider;
import concurrent.TaskExecutor;

public final class ContextServiceFactory implements Factory<DarkModeController> {
  private final Provider<Context> contextProvider;

  private final Provider<SchedulerProvider> printerServiceProvider;

  private final Provider<TaskExecutor> receiptServiceProvider;

  private final Provider<SettingsRepository> storeRepositoryProvider;

  /**
   * Parameters run context, settings repository, task executor, scheduler provider, which differs
   * from the field declaration order. create(), newInstance() and get() all keep this same order,
   * matching the DarkModeController constructor.
   */
  private ContextServiceFactory(Provider<Context> contextProvider,
      Provider<SettingsRepository> storeRepositoryProvider,
      Provider<TaskExecutor> receiptServiceProvider,
      Provider<SchedulerProvider> printerServiceProvider) {
    this.contextProvider = contextProvider;
    this.storeRepositoryProvider = storeRepositoryProvider;
    this.receiptServiceProvider = receiptServiceProvider;
    this.printerServiceProvider = printerServiceProvider;
  }

  public static ContextServiceFactory create(Provider<Context> contextProvider,
      Provider<SettingsRepository> storeRepositoryProvider,
      Provider<TaskExecutor> receiptServiceProvider,
      Provider<SchedulerProvider> printerServiceProvider) {
    return new ContextServiceFactory(contextProvider, storeRepositoryProvider, receiptServiceProvider, printerServiceProvider);
  }

  public static DarkModeController newInstance(Context context, SettingsRepository storeRepository,
      TaskExecutor receiptService, SchedulerProvider printerService) {
    return new DarkModeController(context, storeRepository, receiptService, printerService);
  }

  @Override
  public DarkModeController get() {
    return newInstance(contextProvider.get(), storeRepositoryProvider.get(), receiptServiceProvider.get(), printerServiceProvider.get());
  }
}
