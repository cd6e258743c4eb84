/*
 * Builds GetAllMerchantsCase objects for Dagger from a MerchantRepository, an
 * OpenReceiptsLabelProvider, and the two scheduling types. get resolves the four providers on
 * every call, and newInstance passes the values to the use case constructor in that order.
 */
package com.valsalia.domain.interactor.openreceipts;

import com.valsalia.domain.repository.MerchantRepository;

import concurrent.SchedulerProvider;
import concurrent.TaskExecutor;

import dagger.internal.Factory;
import dagger.internal.Provider;

public final class GetAllMerchantsCaseFactory implements Factory<GetAllMerchantsCase> {
  /**
   * Named currentReceiptRepositoryProvider but typed MerchantRepository. The MerchantRepository
   * binding fills it.
   */
  private final Provider<MerchantRepository> currentReceiptRepositoryProvider;

  /**
   * Yields an OpenReceiptsLabelProvider, whose only method returns a String label. The use case
   * receives the resolved instance, not this provider.
   */
  private final Provider<OpenReceiptsLabelProvider> labelProvider;

  private final Provider<TaskExecutor> foregroundSchedulerProvider;

  private final Provider<SchedulerProvider> backgroundSchedulerProvider;

  private GetAllMerchantsCaseFactory(
      Provider<MerchantRepository> currentReceiptRepositoryProvider,
      Provider<OpenReceiptsLabelProvider> labelProvider,
      Provider<TaskExecutor> foregroundSchedulerProvider,
      Provider<SchedulerProvider> backgroundSchedulerProvider) {
    this.currentReceiptRepositoryProvider = currentReceiptRepositoryProvider;
    this.labelProvider = labelProvider;
    this.foregroundSchedulerProvider = foregroundSchedulerProvider;
    this.backgroundSchedulerProvider = backgroundSchedulerProvider;
  }

  @Override
  public GetAllMerchantsCase get() {
    return newInstance(
        currentReceiptRepositoryProvider.get(),
        labelProvider.get(),
        foregroundSchedulerProvider.get(),
        backgroundSchedulerProvider.get());
  }

  public static GetAllMerchantsCaseFactory create(
      Provider<MerchantRepository> currentReceiptRepositoryProvider,
      Provider<OpenReceiptsLabelProvider> labelProvider,
      Provider<TaskExecutor> foregroundSchedulerProvider,
      Provider<SchedulerProvider> backgroundSchedulerProvider) {
    return new GetAllMerchantsCaseFactory(
        currentReceiptRepositoryProvider,
        labelProvider,
        foregroundSchedulerProvider,
        backgroundSchedulerProvider);
  }

  public static GetAllMerchantsCase newInstance(
      MerchantRepository currentReceiptRepository,
      OpenReceiptsLabelProvider labelProvider,
      TaskExecutor foregroundScheduler,
      SchedulerProvider backgroundScheduler) {
    return new GetAllMerchantsCase(
        currentReceiptRepository,
        labelProvider,
        foregroundScheduler,
        backgroundScheduler);
  }
}
