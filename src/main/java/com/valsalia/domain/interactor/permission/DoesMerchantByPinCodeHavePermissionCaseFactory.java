/*
 * Builds DoesMerchantByPinCodeHavePermissionCase objects for Dagger from a MerchantRepository, a
 * TaskExecutor and a SchedulerProvider. create() keeps the three providers. get() resolves them
 * left to right on every call, and newInstance passes the results to the case constructor.
 */
package com.valsalia.domain.interactor.permission;

import com.valsalia.domain.repository.MerchantRepository;

import concurrent.SchedulerProvider;
import concurrent.TaskExecutor;

import dagger.internal.Factory;
import dagger.internal.Provider;

public final class DoesMerchantByPinCodeHavePermissionCaseFactory implements Factory<DoesMerchantByPinCodeHavePermissionCase> {
  private final Provider<MerchantRepository> merchantRepositoryProvider;

  private final Provider<TaskExecutor> asyncWorkerProvider;

  private final Provider<SchedulerProvider> errorHandlerProvider;

  private DoesMerchantByPinCodeHavePermissionCaseFactory(
      Provider<MerchantRepository> merchantRepositoryProvider,
      Provider<TaskExecutor> asyncWorkerProvider,
      Provider<SchedulerProvider> errorHandlerProvider) {
    this.merchantRepositoryProvider = merchantRepositoryProvider;
    this.asyncWorkerProvider = asyncWorkerProvider;
    this.errorHandlerProvider = errorHandlerProvider;
  }

  @Override
  public DoesMerchantByPinCodeHavePermissionCase get() {
    // Each call yields a new case object, since newInstance always uses new; a provider that
    // throws stops it before the constructor runs.
    return newInstance(
        merchantRepositoryProvider.get(), asyncWorkerProvider.get(), errorHandlerProvider.get());
  }

  public static DoesMerchantByPinCodeHavePermissionCaseFactory create(
      Provider<MerchantRepository> merchantRepositoryProvider,
      Provider<TaskExecutor> asyncWorkerProvider,
      Provider<SchedulerProvider> errorHandlerProvider) {
    return new DoesMerchantByPinCodeHavePermissionCaseFactory(
        merchantRepositoryProvider, asyncWorkerProvider, errorHandlerProvider);
  }

  /**
   * Direct entry point for callers that already hold the three dependencies; no checks are made
   * before the constructor runs.
   */
  public static DoesMerchantByPinCodeHavePermissionCase newInstance(
      MerchantRepository merchantRepository,
      TaskExecutor asyncWorker,
      SchedulerProvider errorHandler) {
    return new DoesMerchantByPinCodeHavePermissionCase(
        merchantRepository, asyncWorker, errorHandler);
  }
}
