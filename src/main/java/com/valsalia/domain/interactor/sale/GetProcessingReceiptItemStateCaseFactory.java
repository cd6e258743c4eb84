/*
 * Supplies GetProcessingReceiptItemStateCase objects from a ProcessingReceiptStateRepository and
 * the TaskExecutor and SchedulerProvider pair; get resolves the three providers and builds a new
 * case through newInstance on every call.
 */
package com.valsalia.domain.interactor.sale;

import com.valsalia.domain.repository.ProcessingReceiptStateRepository;

import concurrent.SchedulerProvider;
import concurrent.TaskExecutor;

import dagger.internal.Factory;
import dagger.internal.Provider;

public final class GetProcessingReceiptItemStateCaseFactory implements Factory<GetProcessingReceiptItemStateCase> {
  /**
   * Provider rather than value, so the repository lookup happens each time get runs.
   */
  private final Provider<ProcessingReceiptStateRepository> receiptRepositoryProvider;

  private final Provider<TaskExecutor> threadExecutorProvider;

  private final Provider<SchedulerProvider> postExecutionThreadProvider;

  /**
   * Private; stores the three providers unchanged, with no null check.
   */
  private GetProcessingReceiptItemStateCaseFactory(
      Provider<ProcessingReceiptStateRepository> receiptRepositoryProvider,
      Provider<TaskExecutor> threadExecutorProvider,
      Provider<SchedulerProvider> postExecutionThreadProvider) {
    this.receiptRepositoryProvider = receiptRepositoryProvider;
    this.threadExecutorProvider = threadExecutorProvider;
    this.postExecutionThreadProvider = postExecutionThreadProvider;
  }

  /**
   * The three provider calls run left to right; if one throws, the rest are skipped and nothing is
   * constructed.
   */
  @Override
  public GetProcessingReceiptItemStateCase get() {
    return newInstance(receiptRepositoryProvider.get(), threadExecutorProvider.get(), postExecutionThreadProvider.get());
  }

  /**
   * Only public way to create this factory.
   */
  public static GetProcessingReceiptItemStateCaseFactory create(
      Provider<ProcessingReceiptStateRepository> receiptRepositoryProvider,
      Provider<TaskExecutor> threadExecutorProvider,
      Provider<SchedulerProvider> postExecutionThreadProvider) {
    return new GetProcessingReceiptItemStateCaseFactory(receiptRepositoryProvider, threadExecutorProvider, postExecutionThreadProvider);
  }

  /**
   * Direct construction from ready values; a fresh case is returned every time.
   */
  public static GetProcessingReceiptItemStateCase newInstance(
      ProcessingReceiptStateRepository receiptRepository,
      TaskExecutor threadExecutor,
      SchedulerProvider postExecutionThread) {
    return new GetProcessingReceiptItemStateCase(receiptRepository, threadExecutor, postExecutionThread);
  }
}
