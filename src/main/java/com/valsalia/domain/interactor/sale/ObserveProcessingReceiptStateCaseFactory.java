/*
 * Produces ObserveProcessingReceiptStateCase objects wired with a
 * ProcessingReceiptStateRepository, an OwnerProfileRepository, a TaskExecutor and a
 * SchedulerProvider. create() keeps a provider for each dependency. get() resolves the four in
 * order and passes them to newInstance(), whose constructor call makes a fresh case every time.
 */
package com.valsalia.domain.interactor.sale;

import com.valsalia.domain.repository.OwnerProfileRepository;
import com.valsalia.domain.repository.ProcessingReceiptStateRepository;

import concurrent.SchedulerProvider;
import concurrent.TaskExecutor;

import dagger.internal.Factory;
import dagger.internal.Provider;

public final class ObserveProcessingReceiptStateCaseFactory implements Factory<ObserveProcessingReceiptStateCase> {
  private final Provider<ProcessingReceiptStateRepository> processingReceiptStateRepositoryProvider;

  /**
   * Supplies an OwnerProfileRepository, whatever its name suggests; the value is the case's second
   * constructor argument.
   */
  private final Provider<OwnerProfileRepository> stateRepositoryProvider;

  private final Provider<TaskExecutor> subscribeSchedulerProvider;

  private final Provider<SchedulerProvider> observeSchedulerProvider;

  /**
   * Only assigns the providers; no dependency is created while wiring.
   */
  private ObserveProcessingReceiptStateCaseFactory(Provider<ProcessingReceiptStateRepository> processingReceiptStateRepositoryProvider, Provider<OwnerProfileRepository> stateRepositoryProvider, Provider<TaskExecutor> subscribeSchedulerProvider, Provider<SchedulerProvider> observeSchedulerProvider) {
    this.processingReceiptStateRepositoryProvider = processingReceiptStateRepositoryProvider;
    this.stateRepositoryProvider = stateRepositoryProvider;
    this.subscribeSchedulerProvider = subscribeSchedulerProvider;
    this.observeSchedulerProvider = observeSchedulerProvider;
  }

  @Override
  public ObserveProcessingReceiptStateCase get() {
    // Four provider calls per case, in field order; a provider that throws stops the ones after it
    // and no case is returned.
    return newInstance(processingReceiptStateRepositoryProvider.get(), stateRepositoryProvider.get(), subscribeSchedulerProvider.get(), observeSchedulerProvider.get());
  }

  /**
   * Public factory builder; the OwnerProfileRepository provider goes second.
   */
  public static ObserveProcessingReceiptStateCaseFactory create(Provider<ProcessingReceiptStateRepository> processingReceiptStateRepositoryProvider, Provider<OwnerProfileRepository> stateRepositoryProvider, Provider<TaskExecutor> subscribeSchedulerProvider, Provider<SchedulerProvider> observeSchedulerProvider) {
    return new ObserveProcessingReceiptStateCaseFactory(processingReceiptStateRepositoryProvider, stateRepositoryProvider, subscribeSchedulerProvider, observeSchedulerProvider);
  }

  /**
   * Constructs the case directly from resolved dependencies.
   */
  public static ObserveProcessingReceiptStateCase newInstance(ProcessingReceiptStateRepository processingReceiptStateRepository, OwnerProfileRepository stateRepository, TaskExecutor subscribeScheduler, SchedulerProvider observeScheduler) {
    return new ObserveProcessingReceiptStateCase(processingReceiptStateRepository, stateRepository, subscribeScheduler, observeScheduler);
  }
}
