/*
 * Produces ChangeProcessingReceiptItemVariationCase for dagger. The factory stores providers for
 * the receipt state repository, a TaskExecutor and a SchedulerProvider. get reads them in that
 * order and passes the values straight to newInstance, which forwards them positionally to the
 * case constructor.
 */
package com.valsalia.domain.interactor.sale;

import com.valsalia.domain.repository.ProcessingReceiptStateRepository;

import concurrent.SchedulerProvider;
import concurrent.TaskExecutor;

import dagger.internal.Factory;
import dagger.internal.Provider;

public final class ChangeProcessingReceiptItemVariationCaseFactory implements Factory<ChangeProcessingReceiptItemVariationCase> {
  private final Provider<ProcessingReceiptStateRepository> repositoryProvider;

  private final Provider<TaskExecutor> ioSchedulerProvider;

  private final Provider<SchedulerProvider> uiSchedulerProvider;

  /**
   * Only create reaches this constructor. A null provider is accepted here and only fails, with
   * NullPointerException, on the first get call.
   */
  private ChangeProcessingReceiptItemVariationCaseFactory(
      Provider<ProcessingReceiptStateRepository> repositoryProvider,
      Provider<TaskExecutor> ioSchedulerProvider,
      Provider<SchedulerProvider> uiSchedulerProvider) {
    this.repositoryProvider = repositoryProvider;
    this.ioSchedulerProvider = ioSchedulerProvider;
    this.uiSchedulerProvider = uiSchedulerProvider;
  }

  @Override
  public ChangeProcessingReceiptItemVariationCase get() {
    // The providers are queried on every call rather than once at construction, so each case
    // receives whatever the providers return at that moment.
    return newInstance(repositoryProvider.get(), ioSchedulerProvider.get(), uiSchedulerProvider.get());
  }

  public static ChangeProcessingReceiptItemVariationCaseFactory create(
      Provider<ProcessingReceiptStateRepository> repositoryProvider,
      Provider<TaskExecutor> ioSchedulerProvider,
      Provider<SchedulerProvider> uiSchedulerProvider) {
    return new ChangeProcessingReceiptItemVariationCaseFactory(repositoryProvider, ioSchedulerProvider, uiSchedulerProvider);
  }

  public static ChangeProcessingReceiptItemVariationCase newInstance(
      ProcessingReceiptStateRepository repository,
      TaskExecutor ioScheduler,
      SchedulerProvider uiScheduler) {
    return new ChangeProcessingReceiptItemVariationCase(repository, ioScheduler, uiScheduler);
  }
}
