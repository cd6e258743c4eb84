/*
 * Supplies GetTabEditModeCase objects from a ReceiptTemplateRepository and the TaskExecutor and
 * SchedulerProvider pair. Each get() resolves the three providers and forwards them to
 * newInstance.
 */
package com.valsalia.domain.interactor.items;

import com.valsalia.domain.repository.ReceiptTemplateRepository;

import concurrent.SchedulerProvider;
import concurrent.TaskExecutor;

import dagger.internal.Factory;
import dagger.internal.Provider;

public final class GetTabEditModeCaseFactory implements Factory<GetTabEditModeCase> {
  /**
   * The same repository type is used by the enable and disable edit-mode use cases. Whether they
   * see one shared instance depends on this provider's binding.
   */
  private final Provider<ReceiptTemplateRepository> receiptTemplateRepositoryProvider;

  private final Provider<TaskExecutor> taskExecutorProvider;

  private final Provider<SchedulerProvider> schedulerProvider;

  /**
   * Stores the providers without null checks.
   */
  private GetTabEditModeCaseFactory(
      Provider<ReceiptTemplateRepository> receiptTemplateRepositoryProvider,
      Provider<TaskExecutor> taskExecutorProvider,
      Provider<SchedulerProvider> schedulerProvider) {
    this.receiptTemplateRepositoryProvider = receiptTemplateRepositoryProvider;
    this.taskExecutorProvider = taskExecutorProvider;
    this.schedulerProvider = schedulerProvider;
  }

  @Override
  public GetTabEditModeCase get() {
    // Resolves all three providers on every call; the factory keeps no instances between calls.
    return newInstance(
        receiptTemplateRepositoryProvider.get(),
        taskExecutorProvider.get(),
        schedulerProvider.get());
  }

  public static GetTabEditModeCaseFactory create(
      Provider<ReceiptTemplateRepository> receiptTemplateRepositoryProvider,
      Provider<TaskExecutor> taskExecutorProvider,
      Provider<SchedulerProvider> schedulerProvider) {
    return new GetTabEditModeCaseFactory(receiptTemplateRepositoryProvider, taskExecutorProvider, schedulerProvider);
  }

  /**
   * Builds the use case from ready instances; the parameter order follows the constructor.
   */
  public static GetTabEditModeCase newInstance(
      ReceiptTemplateRepository receiptTemplateRepository, TaskExecutor taskExecutor,
      SchedulerProvider schedulerProvider) {
    return new GetTabEditModeCase(receiptTemplateRepository, taskExecutor, schedulerProvider);
  }
}
