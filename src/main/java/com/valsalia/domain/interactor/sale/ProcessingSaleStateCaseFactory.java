/*
 * Builds MainTabModeInteractor objects from a SettingsRepository, a ReceiptTemplateRepository, a
 * TaskExecutor and a SchedulerProvider, whatever the class name suggests. The factory only holds
 * providers. get() resolves the four providers and passes the values to newInstance(), which calls
 * the interactor constructor. Every get() therefore returns a new interactor, and nothing is
 * resolved when the factory itself is created.
 */
package com.valsalia.domain.interactor.sale;

import com.valsalia.domain.repository.SettingsRepository;
import com.valsalia.domain.repository.ReceiptTemplateRepository;

import concurrent.SchedulerProvider;
import concurrent.TaskExecutor;

import dagger.internal.Factory;
import dagger.internal.Provider;

public final class ProcessingSaleStateCaseFactory implements Factory<MainTabModeInteractor> {
  /**
   * Provides a SettingsRepository, whatever its name suggests; its value is the interactor's first
   * constructor argument.
   */
  private final Provider<SettingsRepository> printerSettingsRepositoryProvider;

  /**
   * Provides a ReceiptTemplateRepository, whatever its name suggests; passed second.
   */
  private final Provider<ReceiptTemplateRepository> itemRepositoryProvider;

  private final Provider<TaskExecutor> subscribeSchedulerProvider;

  private final Provider<SchedulerProvider> observeSchedulerProvider;

  /**
   * Private; stores the four providers and calls none of them.
   */
  private ProcessingSaleStateCaseFactory(Provider<SettingsRepository> printerSettingsRepositoryProvider, Provider<ReceiptTemplateRepository> itemRepositoryProvider, Provider<TaskExecutor> subscribeSchedulerProvider, Provider<SchedulerProvider> observeSchedulerProvider) {
    this.printerSettingsRepositoryProvider = printerSettingsRepositoryProvider;
    this.itemRepositoryProvider = itemRepositoryProvider;
    this.subscribeSchedulerProvider = subscribeSchedulerProvider;
    this.observeSchedulerProvider = observeSchedulerProvider;
  }

  @Override
  public MainTabModeInteractor get() {
    // Resolves the providers left to right on each call; an exception from the settings provider,
    // for example, leaves the other three uncalled.
    return newInstance(printerSettingsRepositoryProvider.get(), itemRepositoryProvider.get(), subscribeSchedulerProvider.get(), observeSchedulerProvider.get());
  }

  /**
   * Public entry point that wires the factory with its four providers.
   */
  public static ProcessingSaleStateCaseFactory create(Provider<SettingsRepository> printerSettingsRepositoryProvider, Provider<ReceiptTemplateRepository> itemRepositoryProvider, Provider<TaskExecutor> subscribeSchedulerProvider, Provider<SchedulerProvider> observeSchedulerProvider) {
    return new ProcessingSaleStateCaseFactory(printerSettingsRepositoryProvider, itemRepositoryProvider, subscribeSchedulerProvider, observeSchedulerProvider);
  }

  /**
   * Builds the interactor without providers. The order must match its constructor:
   * SettingsRepository, ReceiptTemplateRepository, TaskExecutor, SchedulerProvider.
   */
  public static MainTabModeInteractor newInstance(SettingsRepository printerSettingsRepository, ReceiptTemplateRepository itemRepository, TaskExecutor subscribeScheduler, SchedulerProvider observeScheduler) {
    return new MainTabModeInteractor(printerSettingsRepository, itemRepository, subscribeScheduler, observeScheduler);
  }
}
