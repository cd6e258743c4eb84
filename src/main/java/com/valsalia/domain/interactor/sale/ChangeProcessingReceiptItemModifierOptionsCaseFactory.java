/*
 * Produces ChangeProcessingReceiptItemModifierOptionsCase objects whose two dependencies are a
 * ProcessingReceiptStateRepository and a TaskExecutor. create() stores providers for both. get()
 * resolves them and hands the values to newInstance(), which calls the case constructor, so every
 * get() returns a new case.
 */
package com.valsalia.domain.interactor.sale;

import com.valsalia.domain.repository.ProcessingReceiptStateRepository;

import concurrent.TaskExecutor;

import dagger.internal.Factory;
import dagger.internal.Provider;

public final class ChangeProcessingReceiptItemModifierOptionsCaseFactory implements Factory<ChangeProcessingReceiptItemModifierOptionsCase> {
  private final Provider<ProcessingReceiptStateRepository> processingReceiptStateRepositoryProvider;

  private final Provider<TaskExecutor> subscribeSchedulerProvider;

  /**
   * Private; nothing here triggers either provider, so wiring the factory has no cost beyond
   * storing two references.
   */
  private ChangeProcessingReceiptItemModifierOptionsCaseFactory(Provider<ProcessingReceiptStateRepository> processingReceiptStateRepositoryProvider, Provider<TaskExecutor> subscribeSchedulerProvider) {
    this.processingReceiptStateRepositoryProvider = processingReceiptStateRepositoryProvider;
    this.subscribeSchedulerProvider = subscribeSchedulerProvider;
  }

  @Override
  public ChangeProcessingReceiptItemModifierOptionsCase get() {
    // Evaluates the repository provider, then the executor provider, on every call; two calls mean
    // two cases and four provider calls.
    return newInstance(processingReceiptStateRepositoryProvider.get(), subscribeSchedulerProvider.get());
  }

  public static ChangeProcessingReceiptItemModifierOptionsCaseFactory create(Provider<ProcessingReceiptStateRepository> processingReceiptStateRepositoryProvider, Provider<TaskExecutor> subscribeSchedulerProvider) {
    return new ChangeProcessingReceiptItemModifierOptionsCaseFactory(processingReceiptStateRepositoryProvider, subscribeSchedulerProvider);
  }

  /**
   * Construction path with no providers, taking the values in constructor order.
   */
  public static ChangeProcessingReceiptItemModifierOptionsCase newInstance(ProcessingReceiptStateRepository processingReceiptStateRepository, TaskExecutor subscribeScheduler) {
    return new ChangeProcessingReceiptItemModifierOptionsCase(processingReceiptStateRepository, subscribeScheduler);
  }
}
