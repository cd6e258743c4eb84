/*
 * Provides GetFormattedTipPresetCase instances to Dagger. It uses three providers: the
 * processing-receipt state repository, a TaskExecutor and a SchedulerProvider. The factory comes
 * from create() and keeps the providers unresolved. Each get() resolves them and builds a new use
 * case through newInstance().
 */
package com.valsalia.domain.interactor.sale;

import com.valsalia.domain.repository.ProcessingReceiptStateRepository;

import dagger.internal.Factory;
import dagger.internal.Provider;

import concurrent.SchedulerProvider;
import concurrent.TaskExecutor;

public final class GetFormattedTipPresetCaseFactory implements Factory<GetFormattedTipPresetCase> {
  private final Provider<ProcessingReceiptStateRepository> processingReceiptStateRepositoryProvider;

  private final Provider<TaskExecutor> taskExecutorProvider;

  private final Provider<SchedulerProvider> schedulerProviderProvider;

  private GetFormattedTipPresetCaseFactory(
      Provider<ProcessingReceiptStateRepository> processingReceiptStateRepositoryProvider,
      Provider<TaskExecutor> taskExecutorProvider,
      Provider<SchedulerProvider> schedulerProviderProvider) {
    this.processingReceiptStateRepositoryProvider = processingReceiptStateRepositoryProvider;
    this.taskExecutorProvider = taskExecutorProvider;
    this.schedulerProviderProvider = schedulerProviderProvider;
  }

  /**
   * Two calls give two separate GetFormattedTipPresetCase objects, and each call performs three
   * provider lookups in declared order.
   */
  @Override
  public GetFormattedTipPresetCase get() {
    return newInstance(processingReceiptStateRepositoryProvider.get(), taskExecutorProvider.get(), schedulerProviderProvider.get());
  }

  /**
   * Static creator for the factory. The argument order must match the private constructor:
   * repository, executor, scheduler.
   */
  public static GetFormattedTipPresetCaseFactory create(
      Provider<ProcessingReceiptStateRepository> processingReceiptStateRepositoryProvider,
      Provider<TaskExecutor> taskExecutorProvider,
      Provider<SchedulerProvider> schedulerProviderProvider) {
    return new GetFormattedTipPresetCaseFactory(processingReceiptStateRepositoryProvider, taskExecutorProvider, schedulerProviderProvider);
  }

  public static GetFormattedTipPresetCase newInstance(
      ProcessingReceiptStateRepository processingReceiptStateRepository,
      TaskExecutor taskExecutor, SchedulerProvider schedulerProvider) {
    return new GetFormattedTipPresetCase(processingReceiptStateRepository, taskExecutor, schedulerProvider);
  }
}
