/*
 * Builds ValidateFiscalCompatibilityCase for dagger from five providers. get resolves four of
 * them: the receipt state repository, the SettingsRepository, the TaskExecutor and the
 * SchedulerProvider. The fiscal provider is forwarded as an object, so the case decides if and
 * when that value is fetched. newInstance passes all five, in order, to the case constructor.
 */
package com.valsalia.domain.interactor.sale;

import com.valsalia.domain.repository.SettingsRepository;
import com.valsalia.domain.repository.ProcessingReceiptStateRepository;

import concurrent.SchedulerProvider;
import concurrent.TaskExecutor;

import dagger.internal.Factory;
import dagger.internal.Provider;

public final class ValidateFiscalCompatibilityCaseFactory implements Factory<ValidateFiscalCompatibilityCase> {
  private final Provider<ProcessingReceiptStateRepository> repositoryProvider;

  /**
   * Holds a SettingsRepository provider; its value is the case's second argument.
   */
  private final Provider<SettingsRepository> itemRepositoryProvider;

  /**
   * Declared as a raw Provider, so no element type is checked here; whatever it yields is
   * interpreted only inside the case.
   */
  private final Provider fiscalProvider;

  private final Provider<TaskExecutor> ioSchedulerProvider;

  private final Provider<SchedulerProvider> uiSchedulerProvider;

  private ValidateFiscalCompatibilityCaseFactory(
      Provider<ProcessingReceiptStateRepository> repositoryProvider,
      Provider<SettingsRepository> itemRepositoryProvider,
      Provider fiscalProvider,
      Provider<TaskExecutor> ioSchedulerProvider,
      Provider<SchedulerProvider> uiSchedulerProvider) {
    this.repositoryProvider = repositoryProvider;
    this.itemRepositoryProvider = itemRepositoryProvider;
    this.fiscalProvider = fiscalProvider;
    this.ioSchedulerProvider = ioSchedulerProvider;
    this.uiSchedulerProvider = uiSchedulerProvider;
  }

  @Override
  public ValidateFiscalCompatibilityCase get() {
    // The fiscal provider itself is handed over, not its value.
    return newInstance(repositoryProvider.get(), itemRepositoryProvider.get(), fiscalProvider, ioSchedulerProvider.get(), uiSchedulerProvider.get());
  }

  /**
   * Takes the fiscal provider raw as well, so any Provider can be supplied without a type check at
   * this point.
   */
  public static ValidateFiscalCompatibilityCaseFactory create(
      Provider<ProcessingReceiptStateRepository> repositoryProvider,
      Provider<SettingsRepository> itemRepositoryProvider,
      Provider fiscalProvider,
      Provider<TaskExecutor> ioSchedulerProvider,
      Provider<SchedulerProvider> uiSchedulerProvider) {
    return new ValidateFiscalCompatibilityCaseFactory(repositoryProvider, itemRepositoryProvider, fiscalProvider, ioSchedulerProvider, uiSchedulerProvider);
  }

  /**
   * The third parameter is a javax.inject.Provider, so direct callers pass a lookup object rather
   * than a resolved value.
   */
  public static ValidateFiscalCompatibilityCase newInstance(
      ProcessingReceiptStateRepository repository,
      SettingsRepository itemRepository,
      javax.inject.Provider fiscalProvider,
      TaskExecutor ioScheduler,
      SchedulerProvider uiScheduler) {
    return new ValidateFiscalCompatibilityCase(repository, itemRepository, fiscalProvider, ioScheduler, uiScheduler);
  }
}
