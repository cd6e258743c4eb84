/*
 * Creates ResetExternalSystemPaymentCase for dagger. The case gets a ProductRepository2 together
 * with a TaskExecutor and a SchedulerProvider. get resolves the three providers in order and
 * newInstance passes the values to the case constructor. Unlike most factories here, this one
 * takes no receipt state repository.
 */
package com.valsalia.domain.interactor.sale;

import com.valsalia.domain.repository.ProductRepository2;

import concurrent.SchedulerProvider;
import concurrent.TaskExecutor;

import dagger.internal.Factory;
import dagger.internal.Provider;

public final class ResetExternalSystemPaymentCaseFactory implements Factory<ResetExternalSystemPaymentCase> {
  /**
   * Holds a ProductRepository2 provider; its value is the case's first constructor argument.
   */
  private final Provider<ProductRepository2> externalPaymentRepositoryProvider;

  private final Provider<TaskExecutor> ioSchedulerProvider;

  private final Provider<SchedulerProvider> uiSchedulerProvider;

  private ResetExternalSystemPaymentCaseFactory(
      Provider<ProductRepository2> externalPaymentRepositoryProvider,
      Provider<TaskExecutor> ioSchedulerProvider,
      Provider<SchedulerProvider> uiSchedulerProvider) {
    this.externalPaymentRepositoryProvider = externalPaymentRepositoryProvider;
    this.ioSchedulerProvider = ioSchedulerProvider;
    this.uiSchedulerProvider = uiSchedulerProvider;
  }

  @Override
  public ResetExternalSystemPaymentCase get() {
    // Each call builds a fresh case. An exception from an earlier provider prevents the later ones
    // from being asked.
    return newInstance(externalPaymentRepositoryProvider.get(), ioSchedulerProvider.get(), uiSchedulerProvider.get());
  }

  public static ResetExternalSystemPaymentCaseFactory create(
      Provider<ProductRepository2> externalPaymentRepositoryProvider,
      Provider<TaskExecutor> ioSchedulerProvider,
      Provider<SchedulerProvider> uiSchedulerProvider) {
    return new ResetExternalSystemPaymentCaseFactory(externalPaymentRepositoryProvider, ioSchedulerProvider, uiSchedulerProvider);
  }

  public static ResetExternalSystemPaymentCase newInstance(
      ProductRepository2 externalPaymentRepository,
      TaskExecutor ioScheduler,
      SchedulerProvider uiScheduler) {
    return new ResetExternalSystemPaymentCase(externalPaymentRepository, ioScheduler, uiScheduler);
  }
}
