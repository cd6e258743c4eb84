/*
 * Creates GetPartialCashPaymentCase objects for Dagger from four providers: the processing-receipt
 * state repository, the owner profile repository, a TaskExecutor and a SchedulerProvider. create()
 * wraps the private constructor, which only stores them. get() resolves all four on each call and
 * hands them to newInstance(), which calls the use-case constructor.
 */
package com.valsalia.domain.interactor.sale;

import com.valsalia.domain.repository.OwnerProfileRepository;
import com.valsalia.domain.repository.ProcessingReceiptStateRepository;

import dagger.internal.Factory;
import dagger.internal.Provider;

import concurrent.SchedulerProvider;
import concurrent.TaskExecutor;

public final class GetPartialCashPaymentCaseFactory implements Factory<GetPartialCashPaymentCase> {
  private final Provider<ProcessingReceiptStateRepository> processingReceiptStateRepositoryProvider;

  /**
   * The owner profile repository provider distinguishes this factory from
   * GetPartialPaymentCaseFactory. Its value is the second constructor argument.
   */
  private final Provider<OwnerProfileRepository> ownerProfileRepositoryProvider;

  private final Provider<TaskExecutor> taskExecutorProvider;

  private final Provider<SchedulerProvider> schedulerProviderProvider;

  private GetPartialCashPaymentCaseFactory(
      Provider<ProcessingReceiptStateRepository> processingReceiptStateRepositoryProvider,
      Provider<OwnerProfileRepository> ownerProfileRepositoryProvider,
      Provider<TaskExecutor> taskExecutorProvider,
      Provider<SchedulerProvider> schedulerProviderProvider) {
    this.processingReceiptStateRepositoryProvider = processingReceiptStateRepositoryProvider;
    this.ownerProfileRepositoryProvider = ownerProfileRepositoryProvider;
    this.taskExecutorProvider = taskExecutorProvider;
    this.schedulerProviderProvider = schedulerProviderProvider;
  }

  /**
   * Resolves four providers per call in order. An exception from one stops the call before later
   * providers run and before any use case exists.
   */
  @Override
  public GetPartialCashPaymentCase get() {
    return newInstance(processingReceiptStateRepositoryProvider.get(), ownerProfileRepositoryProvider.get(), taskExecutorProvider.get(), schedulerProviderProvider.get());
  }

  public static GetPartialCashPaymentCaseFactory create(
      Provider<ProcessingReceiptStateRepository> processingReceiptStateRepositoryProvider,
      Provider<OwnerProfileRepository> ownerProfileRepositoryProvider,
      Provider<TaskExecutor> taskExecutorProvider,
      Provider<SchedulerProvider> schedulerProviderProvider) {
    return new GetPartialCashPaymentCaseFactory(processingReceiptStateRepositoryProvider, ownerProfileRepositoryProvider, taskExecutorProvider, schedulerProviderProvider);
  }

  /**
   * Direct construction path that needs no providers, taking the dependencies in constructor
   * order.
   */
  public static GetPartialCashPaymentCase newInstance(
      ProcessingReceiptStateRepository processingReceiptStateRepository,
      OwnerProfileRepository ownerProfileRepository, TaskExecutor taskExecutor,
      SchedulerProvider schedulerProvider) {
    return new GetPartialCashPaymentCase(processingReceiptStateRepository, ownerProfileRepository, taskExecutor, schedulerProvider);
  }
}
