package com.valsalia.domain.interactor.openreceipts;

import com.valsalia.domain.repository.MerchantRepository;
import com.valsalia.domain.repository.OwnerProfileRepository;
import com.valsalia.domain.repository.ProcessingReceiptRepository;
import com.valsalia.domain.repository.ReceiptRepository2;
import com.valsalia.domain.repository.TimeRepository;
import com.valsalia.domain.service.PermissionService;

import dagger.internal.Factory;
import dagger.internal.Provider;

import threading2.PermissionSource;
import threading2.TaskExecutor;

/**
 * Builds ObserveGroupedOpenReceiptsByQueryCase from the receipt, processing-receipt, merchant,
 * owner-profile and time sources, the permission service, and the executor and scheduler pair.
 */
public final class ObserveGroupedOpenReceiptsByQueryCaseFactory implements Factory<ObserveGroupedOpenReceiptsByQueryCase> {
  private final Provider<ReceiptRepository2> receiptRepositoryProvider;

  private final Provider<ProcessingReceiptRepository> processingReceiptStateRepositoryProvider;

  private final Provider<MerchantRepository> merchantRepositoryProvider;

  private final Provider<OwnerProfileRepository> ownerProfileRepositoryProvider;

  private final Provider<PermissionService> permissionServiceProvider;

  private final Provider<TimeRepository> timeRepositoryProvider;

  private final Provider<TaskExecutor> threadExecutorProvider;

  private final Provider<PermissionSource> postExecutionThreadProvider;

  private ObserveGroupedOpenReceiptsByQueryCaseFactory(
      Provider<ReceiptRepository2> receiptRepositoryProvider,
      Provider<ProcessingReceiptRepository> processingReceiptStateRepositoryProvider,
      Provider<MerchantRepository> merchantRepositoryProvider,
      Provider<OwnerProfileRepository> ownerProfileRepositoryProvider,
      Provider<PermissionService> permissionServiceProvider,
      Provider<TimeRepository> timeRepositoryProvider,
      Provider<TaskExecutor> threadExecutorProvider,
      Provider<PermissionSource> postExecutionThreadProvider) {
    this.receiptRepositoryProvider = receiptRepositoryProvider;
    this.processingReceiptStateRepositoryProvider = processingReceiptStateRepositoryProvider;
    this.merchantRepositoryProvider = merchantRepositoryProvider;
    this.ownerProfileRepositoryProvider = ownerProfileRepositoryProvider;
    this.permissionServiceProvider = permissionServiceProvider;
    this.timeRepositoryProvider = timeRepositoryProvider;
    this.threadExecutorProvider = threadExecutorProvider;
    this.postExecutionThreadProvider = postExecutionThreadProvider;
  }

  @Override
  public ObserveGroupedOpenReceiptsByQueryCase get() {
    return newInstance(
        receiptRepositoryProvider.get(),
        processingReceiptStateRepositoryProvider.get(),
        merchantRepositoryProvider.get(),
        ownerProfileRepositoryProvider.get(),
        permissionServiceProvider.get(),
        timeRepositoryProvider.get(),
        threadExecutorProvider.get(),
        postExecutionThreadProvider.get());
  }

  public static ObserveGroupedOpenReceiptsByQueryCaseFactory create(
      Provider<ReceiptRepository2> receiptRepositoryProvider,
      Provider<ProcessingReceiptRepository> processingReceiptStateRepositoryProvider,
      Provider<MerchantRepository> merchantRepositoryProvider,
      Provider<OwnerProfileRepository> ownerProfileRepositoryProvider,
      Provider<PermissionService> permissionServiceProvider,
      Provider<TimeRepository> timeRepositoryProvider,
      Provider<TaskExecutor> threadExecutorProvider,
      Provider<PermissionSource> postExecutionThreadProvider) {
    return new ObserveGroupedOpenReceiptsByQueryCaseFactory(receiptRepositoryProvider,
        processingReceiptStateRepositoryProvider, merchantRepositoryProvider,
        ownerProfileRepositoryProvider, permissionServiceProvider, timeRepositoryProvider,
        threadExecutorProvider, postExecutionThreadProvider);
  }

  /**
   * Skips the providers, in constructor order.
   */
  public static ObserveGroupedOpenReceiptsByQueryCase newInstance(
      ReceiptRepository2 receiptRepository,
      ProcessingReceiptRepository processingReceiptStateRepository,
      MerchantRepository merchantRepository, OwnerProfileRepository ownerProfileRepository,
      PermissionService permissionService, TimeRepository timeRepository,
      TaskExecutor threadExecutor, PermissionSource postExecutionThread) {
    return new ObserveGroupedOpenReceiptsByQueryCase(receiptRepository,
        processingReceiptStateRepository, merchantRepository, ownerProfileRepository,
        permissionService, timeRepository, threadExecutor, postExecutionThread);
  }
}
