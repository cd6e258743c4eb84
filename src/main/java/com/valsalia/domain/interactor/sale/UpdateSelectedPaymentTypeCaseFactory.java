/*
 * Supplies UpdateSelectedPaymentTypeCase under dagger's Factory contract. The factory stores
 * providers for the receipt state repository, a TaskExecutor and a SchedulerProvider. get resolves
 * them in that order and newInstance forwards the values positionally to the case constructor.
 */
package com.valsalia.domain.interactor.sale;

import com.valsalia.domain.repository.ProcessingReceiptStateRepository;

import concurrent.SchedulerProvider;
import concurrent.TaskExecutor;

import dagger.internal.Factory;
import dagger.internal.Provider;

public final class UpdateSelectedPaymentTypeCaseFactory implements Factory<UpdateSelectedPaymentTypeCase> {
  private final Provider<ProcessingReceiptStateRepository> repositoryProvider;

  private final Provider<TaskExecutor> ioSchedulerProvider;

  private final Provider<SchedulerProvider> uiSchedulerProvider;

  /**
   * Private; only create builds the factory. A null provider goes unnoticed until get dereferences
   * it.
   */
  private UpdateSelectedPaymentTypeCaseFactory(
      Provider<ProcessingReceiptStateRepository> repositoryProvider,
      Provider<TaskExecutor> ioSchedulerProvider,
      Provider<SchedulerProvider> uiSchedulerProvider) {
    this.repositoryProvider = repositoryProvider;
    this.ioSchedulerProvider = ioSchedulerProvider;
    this.uiSchedulerProvider = uiSchedulerProvider;
  }

  @Override
  public UpdateSelectedPaymentTypeCase get() {
    // No caching: every call resolves all three providers and constructs a separate case.
    return newInstance(repositoryProvider.get(), ioSchedulerProvider.get(), uiSchedulerProvider.get());
  }

  public static UpdateSelectedPaymentTypeCaseFactory create(
      Provider<ProcessingReceiptStateRepository> repositoryProvider,
      Provider<TaskExecutor> ioSchedulerProvider,
      Provider<SchedulerProvider> uiSchedulerProvider) {
    return new UpdateSelectedPaymentTypeCaseFactory(repositoryProvider, ioSchedulerProvider, uiSchedulerProvider);
  }

  public static UpdateSelectedPaymentTypeCase newInstance(
      ProcessingReceiptStateRepository repository,
      TaskExecutor ioScheduler,
      SchedulerProvider uiScheduler) {
    return new UpdateSelectedPaymentTypeCase(repository, ioScheduler, uiScheduler);
  }
}
