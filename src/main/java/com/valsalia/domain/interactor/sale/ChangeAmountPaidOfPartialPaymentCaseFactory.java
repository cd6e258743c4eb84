/*
 * Supplies ChangeAmountPaidOfPartialPaymentCase objects from a ProcessingReceiptStateRepository
 * and the TaskExecutor and SchedulerProvider pair; get resolves the three providers and builds a
 * new case through newInstance on every call.
 */
package com.valsalia.domain.interactor.sale;

import com.valsalia.domain.repository.ProcessingReceiptStateRepository;

import concurrent.SchedulerProvider;
import concurrent.TaskExecutor;

import dagger.internal.Factory;
import dagger.internal.Provider;

public final class ChangeAmountPaidOfPartialPaymentCaseFactory implements Factory<ChangeAmountPaidOfPartialPaymentCase> {
  /**
   * Receipt state comes from a provider, so each get call fetches the repository afresh instead of
   * caching one at factory creation.
   */
  private final Provider<ProcessingReceiptStateRepository> receiptRepositoryProvider;

  private final Provider<TaskExecutor> threadExecutorProvider;

  private final Provider<SchedulerProvider> postExecutionThreadProvider;

  /**
   * Private and without null checks; a null provider only fails when get calls it.
   */
  private ChangeAmountPaidOfPartialPaymentCaseFactory(
      Provider<ProcessingReceiptStateRepository> receiptRepositoryProvider,
      Provider<TaskExecutor> threadExecutorProvider,
      Provider<SchedulerProvider> postExecutionThreadProvider) {
    this.receiptRepositoryProvider = receiptRepositoryProvider;
    this.threadExecutorProvider = threadExecutorProvider;
    this.postExecutionThreadProvider = postExecutionThreadProvider;
  }

  /**
   * Calls the three providers left to right; the first exception stops construction.
   */
  @Override
  public ChangeAmountPaidOfPartialPaymentCase get() {
    return newInstance(receiptRepositoryProvider.get(), threadExecutorProvider.get(), postExecutionThreadProvider.get());
  }

  /**
   * The only public way to create this factory.
   */
  public static ChangeAmountPaidOfPartialPaymentCaseFactory create(
      Provider<ProcessingReceiptStateRepository> receiptRepositoryProvider,
      Provider<TaskExecutor> threadExecutorProvider,
      Provider<SchedulerProvider> postExecutionThreadProvider) {
    return new ChangeAmountPaidOfPartialPaymentCaseFactory(receiptRepositoryProvider, threadExecutorProvider, postExecutionThreadProvider);
  }

  /**
   * Constructs the case from ready values; a new object on every call.
   */
  public static ChangeAmountPaidOfPartialPaymentCase newInstance(
      ProcessingReceiptStateRepository receiptRepository,
      TaskExecutor threadExecutor,
      SchedulerProvider postExecutionThread) {
    return new ChangeAmountPaidOfPartialPaymentCase(receiptRepository, threadExecutor, postExecutionThread);
  }
}
