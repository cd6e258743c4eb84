/*
 * Supplies MergeAvailabilityUseCase objects to Dagger, built from a ReceiptRepository2, a
 * ProcessingReceiptStateRepository, and the two scheduling types. get resolves the four providers
 * each time and passes them to newInstance, which calls the use case constructor in the same
 * order.
 */
package com.valsalia.domain.interactor.mergereceipts;

import com.valsalia.domain.repository.ProcessingReceiptStateRepository;
import com.valsalia.domain.repository.ReceiptRepository2;

import concurrent.SchedulerProvider;
import concurrent.TaskExecutor;

import dagger.internal.Factory;
import dagger.internal.Provider;

/**
 * The type parameter, not the class name, sets what this factory yields: a
 * MergeAvailabilityUseCase.
 */
public final class MergeOpenReceiptsCaseFactory implements Factory<MergeAvailabilityUseCase> {
  /**
   * Here the receipt repository comes first and the open-receipt state repository second. This is
   * the reverse of GetMergingOpenReceiptsCaseFactory, so calls to create and newInstance must
   * follow this class's own order.
   */
  private final Provider<ReceiptRepository2> receiptRepositoryProvider;

  private final Provider<ProcessingReceiptStateRepository> openReceiptRepositoryProvider;

  private final Provider<TaskExecutor> foregroundSchedulerProvider;

  private final Provider<SchedulerProvider> backgroundSchedulerProvider;

  private MergeOpenReceiptsCaseFactory(
      Provider<ReceiptRepository2> receiptRepositoryProvider,
      Provider<ProcessingReceiptStateRepository> openReceiptRepositoryProvider,
      Provider<TaskExecutor> foregroundSchedulerProvider,
      Provider<SchedulerProvider> backgroundSchedulerProvider) {
    this.receiptRepositoryProvider = receiptRepositoryProvider;
    this.openReceiptRepositoryProvider = openReceiptRepositoryProvider;
    this.foregroundSchedulerProvider = foregroundSchedulerProvider;
    this.backgroundSchedulerProvider = backgroundSchedulerProvider;
  }

  @Override
  public MergeAvailabilityUseCase get() {
    return newInstance(
        receiptRepositoryProvider.get(),
        openReceiptRepositoryProvider.get(),
        foregroundSchedulerProvider.get(),
        backgroundSchedulerProvider.get());
  }

  public static MergeOpenReceiptsCaseFactory create(
      Provider<ReceiptRepository2> receiptRepositoryProvider,
      Provider<ProcessingReceiptStateRepository> openReceiptRepositoryProvider,
      Provider<TaskExecutor> foregroundSchedulerProvider,
      Provider<SchedulerProvider> backgroundSchedulerProvider) {
    return new MergeOpenReceiptsCaseFactory(
        receiptRepositoryProvider,
        openReceiptRepositoryProvider,
        foregroundSchedulerProvider,
        backgroundSchedulerProvider);
  }

  /**
   * Direct construction path with no providers. The argument order mirrors the fields and the use
   * case constructor.
   */
  public static MergeAvailabilityUseCase newInstance(
      ReceiptRepository2 receiptRepository,
      ProcessingReceiptStateRepository openReceiptRepository,
      TaskExecutor foregroundScheduler,
      SchedulerProvider backgroundScheduler) {
    return new MergeAvailabilityUseCase(
        receiptRepository,
        openReceiptRepository,
        foregroundScheduler,
        backgroundScheduler);
  }
}
