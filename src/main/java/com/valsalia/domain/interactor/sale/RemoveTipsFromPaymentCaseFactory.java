/*
 * Builds RemoveTipsFromPaymentCase for dagger from providers of the receipt state repository, a
 * TaskExecutor and a SchedulerProvider. create stores the providers. Each get call resolves them
 * in that order and newInstance passes the three values to the case constructor.
 */
package com.valsalia.domain.interactor.sale;

import com.valsalia.domain.repository.ProcessingReceiptStateRepository;

import concurrent.SchedulerProvider;
import concurrent.TaskExecutor;

import dagger.internal.Factory;
import dagger.internal.Provider;

public final class RemoveTipsFromPaymentCaseFactory implements Factory<RemoveTipsFromPaymentCase> {
  private final Provider<ProcessingReceiptStateRepository> repositoryProvider;

  private final Provider<TaskExecutor> ioSchedulerProvider;

  private final Provider<SchedulerProvider> uiSchedulerProvider;

  /**
   * Reached only from create; provider references are stored as given, with no null checks.
   */
  private RemoveTipsFromPaymentCaseFactory(
      Provider<ProcessingReceiptStateRepository> repositoryProvider,
      Provider<TaskExecutor> ioSchedulerProvider,
      Provider<SchedulerProvider> uiSchedulerProvider) {
    this.repositoryProvider = repositoryProvider;
    this.ioSchedulerProvider = ioSchedulerProvider;
    this.uiSchedulerProvider = uiSchedulerProvider;
  }

  @Override
  public RemoveTipsFromPaymentCase get() {
    // Providers are read anew on every call, so this factory never returns the same case object
    // twice.
    return newInstance(repositoryProvider.get(), ioSchedulerProvider.get(), uiSchedulerProvider.get());
  }

  public static RemoveTipsFromPaymentCaseFactory create(
      Provider<ProcessingReceiptStateRepository> repositoryProvider,
      Provider<TaskExecutor> ioSchedulerProvider,
      Provider<SchedulerProvider> uiSchedulerProvider) {
    return new RemoveTipsFromPaymentCaseFactory(repositoryProvider, ioSchedulerProvider, uiSchedulerProvider);
  }

  public static RemoveTipsFromPaymentCase newInstance(
      ProcessingReceiptStateRepository repository,
      TaskExecutor ioScheduler,
      SchedulerProvider uiScheduler) {
    return new RemoveTipsFromPaymentCase(repository, ioScheduler, uiScheduler);
  }
}
