/*
 * Supplies ObserveItemAddingToCurrentReceiptCase through dagger's Factory interface. The factory
 * keeps providers for the receipt state repository, a TaskExecutor and a SchedulerProvider. get
 * resolves them in that order and newInstance passes the three values to the case constructor.
 */
package com.valsalia.domain.interactor.sale;

import com.valsalia.domain.repository.ProcessingReceiptStateRepository;

import concurrent.SchedulerProvider;
import concurrent.TaskExecutor;

import dagger.internal.Factory;
import dagger.internal.Provider;

public final class ObserveItemAddingToCurrentReceiptCaseFactory implements Factory<ObserveItemAddingToCurrentReceiptCase> {
  private final Provider<ProcessingReceiptStateRepository> repositoryProvider;

  private final Provider<TaskExecutor> ioSchedulerProvider;

  private final Provider<SchedulerProvider> uiSchedulerProvider;

  /**
   * Private; create is the only entry point. No null checks are made, so an absent provider fails
   * later, at get.
   */
  private ObserveItemAddingToCurrentReceiptCaseFactory(
      Provider<ProcessingReceiptStateRepository> repositoryProvider,
      Provider<TaskExecutor> ioSchedulerProvider,
      Provider<SchedulerProvider> uiSchedulerProvider) {
    this.repositoryProvider = repositoryProvider;
    this.ioSchedulerProvider = ioSchedulerProvider;
    this.uiSchedulerProvider = uiSchedulerProvider;
  }

  @Override
  public ObserveItemAddingToCurrentReceiptCase get() {
    // The providers are asked on every call, so no case instance is cached by this factory.
    return newInstance(repositoryProvider.get(), ioSchedulerProvider.get(), uiSchedulerProvider.get());
  }

  public static ObserveItemAddingToCurrentReceiptCaseFactory create(
      Provider<ProcessingReceiptStateRepository> repositoryProvider,
      Provider<TaskExecutor> ioSchedulerProvider,
      Provider<SchedulerProvider> uiSchedulerProvider) {
    return new ObserveItemAddingToCurrentReceiptCaseFactory(repositoryProvider, ioSchedulerProvider, uiSchedulerProvider);
  }

  public static ObserveItemAddingToCurrentReceiptCase newInstance(
      ProcessingReceiptStateRepository repository,
      TaskExecutor ioScheduler,
      SchedulerProvider uiScheduler) {
    return new ObserveItemAddingToCurrentReceiptCase(repository, ioScheduler, uiScheduler);
  }
}
