/*
 * Builds CheckIfOpenReceiptsNumbersExceedLimitCase objects for Dagger from a ReceiptRepository2,
 * an Integer limit, and the two scheduling types. get resolves the providers, and newInstance
 * passes the limit on as a primitive int along with the other values.
 */
package com.valsalia.domain.interactor.openreceipts;

import com.valsalia.domain.repository.ReceiptRepository2;

import concurrent.SchedulerProvider;
import concurrent.TaskExecutor;

import dagger.internal.Factory;
import dagger.internal.Provider;

public final class CheckIfOpenReceiptsNumbersExceedLimitCaseFactory implements Factory<CheckIfOpenReceiptsNumbersExceedLimitCase> {
  private final Provider<ReceiptRepository2> receiptRepositoryProvider;

  /**
   * The limit arrives as a boxed Integer from its binding. It is unboxed when get passes it to
   * newInstance.
   */
  private final Provider<Integer> limitProvider;

  private final Provider<TaskExecutor> foregroundSchedulerProvider;

  private final Provider<SchedulerProvider> backgroundSchedulerProvider;

  private CheckIfOpenReceiptsNumbersExceedLimitCaseFactory(
      Provider<ReceiptRepository2> receiptRepositoryProvider,
      Provider<Integer> limitProvider,
      Provider<TaskExecutor> foregroundSchedulerProvider,
      Provider<SchedulerProvider> backgroundSchedulerProvider) {
    this.receiptRepositoryProvider = receiptRepositoryProvider;
    this.limitProvider = limitProvider;
    this.foregroundSchedulerProvider = foregroundSchedulerProvider;
    this.backgroundSchedulerProvider = backgroundSchedulerProvider;
  }

  @Override
  public CheckIfOpenReceiptsNumbersExceedLimitCase get() {
    return newInstance(
        receiptRepositoryProvider.get(),
        limitProvider.get(),
        foregroundSchedulerProvider.get(),
        backgroundSchedulerProvider.get());
  }

  public static CheckIfOpenReceiptsNumbersExceedLimitCaseFactory create(
      Provider<ReceiptRepository2> receiptRepositoryProvider,
      Provider<Integer> limitProvider,
      Provider<TaskExecutor> foregroundSchedulerProvider,
      Provider<SchedulerProvider> backgroundSchedulerProvider) {
    return new CheckIfOpenReceiptsNumbersExceedLimitCaseFactory(
        receiptRepositoryProvider,
        limitProvider,
        foregroundSchedulerProvider,
        backgroundSchedulerProvider);
  }

  /**
   * Takes the limit as a primitive int, so callers that build the use case directly cannot pass
   * null.
   */
  public static CheckIfOpenReceiptsNumbersExceedLimitCase newInstance(
      ReceiptRepository2 receiptRepository,
      int limit,
      TaskExecutor foregroundScheduler,
      SchedulerProvider backgroundScheduler) {
    return new CheckIfOpenReceiptsNumbersExceedLimitCase(receiptRepository, limit, foregroundScheduler, backgroundScheduler);
  }
}
