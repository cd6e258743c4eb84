/*
 * Supplies GetSaleTabsCase objects from a SaleRepository and the TaskExecutor and
 * SchedulerProvider pair. ObserveTabDataCaseFactory takes a provider of this use case, so this
 * factory can sit behind that dependency.
 */
package com.valsalia.domain.interactor.items;

import com.valsalia.domain.repository.SaleRepository;

import concurrent.SchedulerProvider;
import concurrent.TaskExecutor;

import dagger.internal.Factory;
import dagger.internal.Provider;

public final class GetSaleTabsCaseFactory implements Factory<GetSaleTabsCase> {
  private final Provider<SaleRepository> receiptRepositoryProvider;

  /**
   * Together with schedulerProvider, forms the executor pair that most factories here pass on.
   */
  private final Provider<TaskExecutor> taskExecutorProvider;

  private final Provider<SchedulerProvider> schedulerProvider;

  /**
   * Private, so only create constructs it. No argument checks are made.
   */
  private GetSaleTabsCaseFactory(Provider<SaleRepository> receiptRepositoryProvider,
      Provider<TaskExecutor> taskExecutorProvider,
      Provider<SchedulerProvider> schedulerProvider) {
    this.receiptRepositoryProvider = receiptRepositoryProvider;
    this.taskExecutorProvider = taskExecutorProvider;
    this.schedulerProvider = schedulerProvider;
  }

  @Override
  public GetSaleTabsCase get() {
    // Three provider calls and one constructor call per invocation.
    return newInstance(
        receiptRepositoryProvider.get(),
        taskExecutorProvider.get(),
        schedulerProvider.get());
  }

  public static GetSaleTabsCaseFactory create(
      Provider<SaleRepository> receiptRepositoryProvider,
      Provider<TaskExecutor> taskExecutorProvider,
      Provider<SchedulerProvider> schedulerProvider) {
    return new GetSaleTabsCaseFactory(receiptRepositoryProvider, taskExecutorProvider, schedulerProvider);
  }

  /**
   * Direct construction from ready instances, with arguments in constructor order.
   */
  public static GetSaleTabsCase newInstance(SaleRepository receiptRepository,
      TaskExecutor taskExecutor, SchedulerProvider schedulerProvider) {
    return new GetSaleTabsCase(receiptRepository, taskExecutor, schedulerProvider);
  }
}
