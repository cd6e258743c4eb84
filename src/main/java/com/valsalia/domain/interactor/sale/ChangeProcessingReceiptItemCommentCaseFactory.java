/*
 * Builds ChangeProcessingReceiptItemCommentCase objects from a ProcessingReceiptStateRepository
 * and a TaskExecutor, with no SchedulerProvider involved. create() wraps the two providers, get()
 * resolves both and passes them to newInstance(), and newInstance() calls the case constructor, so
 * each get() yields a new case.
 */
package com.valsalia.domain.interactor.sale;

import com.valsalia.domain.repository.ProcessingReceiptStateRepository;

import concurrent.TaskExecutor;

import dagger.internal.Factory;
import dagger.internal.Provider;

public final class ChangeProcessingReceiptItemCommentCaseFactory implements Factory<ChangeProcessingReceiptItemCommentCase> {
  private final Provider<ProcessingReceiptStateRepository> processingReceiptStateRepositoryProvider;

  private final Provider<TaskExecutor> subscribeSchedulerProvider;

  private ChangeProcessingReceiptItemCommentCaseFactory(Provider<ProcessingReceiptStateRepository> processingReceiptStateRepositoryProvider, Provider<TaskExecutor> subscribeSchedulerProvider) {
    this.processingReceiptStateRepositoryProvider = processingReceiptStateRepositoryProvider;
    this.subscribeSchedulerProvider = subscribeSchedulerProvider;
  }

  @Override
  public ChangeProcessingReceiptItemCommentCase get() {
    // The repository provider is called before the TaskExecutor provider; if it throws, the
    // executor is never requested.
    return newInstance(processingReceiptStateRepositoryProvider.get(), subscribeSchedulerProvider.get());
  }

  public static ChangeProcessingReceiptItemCommentCaseFactory create(Provider<ProcessingReceiptStateRepository> processingReceiptStateRepositoryProvider, Provider<TaskExecutor> subscribeSchedulerProvider) {
    return new ChangeProcessingReceiptItemCommentCaseFactory(processingReceiptStateRepositoryProvider, subscribeSchedulerProvider);
  }

  /**
   * Takes resolved values and bypasses the providers, in constructor order.
   */
  public static ChangeProcessingReceiptItemCommentCase newInstance(ProcessingReceiptStateRepository processingReceiptStateRepository, TaskExecutor subscribeScheduler) {
    return new ChangeProcessingReceiptItemCommentCase(processingReceiptStateRepository, subscribeScheduler);
  }
}
