/*
 * Produces UnsetProcessingReceiptItemCase objects from a ProcessingReceiptStateRepository, a
 * TaskExecutor and a SchedulerProvider. create() stores a provider for each. get() resolves the
 * three and passes them to newInstance(), which calls the case constructor, so every get() returns
 * a new case and the factory itself never caches one.
 */
package com.valsalia.domain.interactor.sale;

import com.valsalia.domain.repository.ProcessingReceiptStateRepository;

import concurrent.SchedulerProvider;
import concurrent.TaskExecutor;

import dagger.internal.Factory;
import dagger.internal.Provider;

public final class UnsetProcessingReceiptItemCaseFactory implements Factory<UnsetProcessingReceiptItemCase> {
  private final Provider<ProcessingReceiptStateRepository> processingReceiptStateRepositoryProvider;

  private final Provider<TaskExecutor> subscribeSchedulerProvider;

  private final Provider<SchedulerProvider> observeSchedulerProvider;

  /**
   * Private; only keeps the three providers and resolves nothing.
   */
  private UnsetProcessingReceiptItemCaseFactory(Provider<ProcessingReceiptStateRepository> processingReceiptStateRepositoryProvider, Provider<TaskExecutor> subscribeSchedulerProvider, Provider<SchedulerProvider> observeSchedulerProvider) {
    this.processingReceiptStateRepositoryProvider = processingReceiptStateRepositoryProvider;
    this.subscribeSchedulerProvider = subscribeSchedulerProvider;
    this.observeSchedulerProvider = observeSchedulerProvider;
  }

  @Override
  public UnsetProcessingReceiptItemCase get() {
    // Resolves the repository, executor and scheduler providers in that order; if any of them
    // throws, no case is created.
    return newInstance(processingReceiptStateRepositoryProvider.get(), subscribeSchedulerProvider.get(), observeSchedulerProvider.get());
  }

  /**
   * The public way to obtain this factory.
   */
  public static UnsetProcessingReceiptItemCaseFactory create(Provider<ProcessingReceiptStateRepository> processingReceiptStateRepositoryProvider, Provider<TaskExecutor> subscribeSchedulerProvider, Provider<SchedulerProvider> observeSchedulerProvider) {
    return new UnsetProcessingReceiptItemCaseFactory(processingReceiptStateRepositoryProvider, subscribeSchedulerProvider, observeSchedulerProvider);
  }

  /**
   * Builds the case directly from resolved dependencies.
   */
  public static UnsetProcessingReceiptItemCase newInstance(ProcessingReceiptStateRepository processingReceiptStateRepository, TaskExecutor subscribeScheduler, SchedulerProvider observeScheduler) {
    return new UnsetProcessingReceiptItemCase(processingReceiptStateRepository, subscribeScheduler, observeScheduler);
  }
}
