/*
 * Builds PartialPaymentInteractor objects, though the factory name ends in CaseFactory. The input
 * is a GetPartialPaymentCase provider plus the TaskExecutor and SchedulerProvider providers. get
 * resolves the three in order and newInstance passes them to the interactor constructor.
 */
package com.valsalia.domain.interactor.sale;

import concurrent.SchedulerProvider;
import concurrent.TaskExecutor;

import dagger.internal.Factory;
import dagger.internal.Provider;

public final class PartialPaymentCaseFactory implements Factory<PartialPaymentInteractor> {
  /**
   * Supplies a complete GetPartialPaymentCase, so the interactor is layered on top of that case.
   */
  private final Provider<GetPartialPaymentCase> getPartialPaymentCaseProvider;

  private final Provider<TaskExecutor> ioSchedulerProvider;

  private final Provider<SchedulerProvider> uiSchedulerProvider;

  private PartialPaymentCaseFactory(
      Provider<GetPartialPaymentCase> getPartialPaymentCaseProvider,
      Provider<TaskExecutor> ioSchedulerProvider,
      Provider<SchedulerProvider> uiSchedulerProvider) {
    this.getPartialPaymentCaseProvider = getPartialPaymentCaseProvider;
    this.ioSchedulerProvider = ioSchedulerProvider;
    this.uiSchedulerProvider = uiSchedulerProvider;
  }

  @Override
  public PartialPaymentInteractor get() {
    // Each call asks for a new GetPartialPaymentCase; whether it is shared depends on its binding.
    return newInstance(getPartialPaymentCaseProvider.get(), ioSchedulerProvider.get(), uiSchedulerProvider.get());
  }

  public static PartialPaymentCaseFactory create(
      Provider<GetPartialPaymentCase> getPartialPaymentCaseProvider,
      Provider<TaskExecutor> ioSchedulerProvider,
      Provider<SchedulerProvider> uiSchedulerProvider) {
    return new PartialPaymentCaseFactory(getPartialPaymentCaseProvider, ioSchedulerProvider, uiSchedulerProvider);
  }

  public static PartialPaymentInteractor newInstance(
      GetPartialPaymentCase getPartialPaymentCase,
      TaskExecutor ioScheduler,
      SchedulerProvider uiScheduler) {
    return new PartialPaymentInteractor(getPartialPaymentCase, ioScheduler, uiScheduler);
  }
}
