/*
 * Builds GetMergingOpenReceiptsCase objects for Dagger from five providers: two receipt
 * repositories, a TimeRepository, and the two scheduling types. create wraps the providers in a
 * factory. get resolves each provider and hands the values to newInstance, which calls the use
 * case constructor in the same positional order. The arguments are positional, but all five types
 * differ, so swapping two of them fails to compile instead of silently passing the wrong
 * dependency.
 */
package com.valsalia.domain.interactor.mergereceipts;

import com.valsalia.domain.repository.ProcessingReceiptStateRepository;
import com.valsalia.domain.repository.ReceiptRepository2;
import com.valsalia.domain.repository.TimeRepository;

import concurrent.SchedulerProvider;
import concurrent.TaskExecutor;

import dagger.internal.Factory;
import dagger.internal.Provider;

public final class GetMergingOpenReceiptsCaseFactory implements Factory<GetMergingOpenReceiptsCase> {
  private final Provider<ProcessingReceiptStateRepository> openReceiptRepositoryProvider;

  private final Provider<ReceiptRepository2> receiptRepositoryProvider;

  /**
   * The field named settingsRepositoryProvider supplies a TimeRepository. The type, not the name,
   * decides which binding fills it.
   */
  private final Provider<TimeRepository> settingsRepositoryProvider;

  private final Provider<TaskExecutor> foregroundSchedulerProvider;

  private final Provider<SchedulerProvider> backgroundSchedulerProvider;

  /**
   * Private, so create is the only way to obtain a factory. The providers are stored as given and
   * are first queried in get.
   */
  private GetMergingOpenReceiptsCaseFactory(
      Provider<ProcessingReceiptStateRepository> openReceiptRepositoryProvider,
      Provider<ReceiptRepository2> receiptRepositoryProvider,
      Provider<TimeRepository> settingsRepositoryProvider,
      Provider<TaskExecutor> foregroundSchedulerProvider,
      Provider<SchedulerProvider> backgroundSchedulerProvider) {
    this.openReceiptRepositoryProvider = openReceiptRepositoryProvider;
    this.receiptRepositoryProvider = receiptRepositoryProvider;
    this.settingsRepositoryProvider = settingsRepositoryProvider;
    this.foregroundSchedulerProvider = foregroundSchedulerProvider;
    this.backgroundSchedulerProvider = backgroundSchedulerProvider;
  }

  @Override
  public GetMergingOpenReceiptsCase get() {
    return newInstance(
        openReceiptRepositoryProvider.get(),
        receiptRepositoryProvider.get(),
        settingsRepositoryProvider.get(),
        foregroundSchedulerProvider.get(),
        backgroundSchedulerProvider.get());
  }

  public static GetMergingOpenReceiptsCaseFactory create(
      Provider<ProcessingReceiptStateRepository> openReceiptRepositoryProvider,
      Provider<ReceiptRepository2> receiptRepositoryProvider,
      Provider<TimeRepository> settingsRepositoryProvider,
      Provider<TaskExecutor> foregroundSchedulerProvider,
      Provider<SchedulerProvider> backgroundSchedulerProvider) {
    return new GetMergingOpenReceiptsCaseFactory(
        openReceiptRepositoryProvider,
        receiptRepositoryProvider,
        settingsRepositoryProvider,
        foregroundSchedulerProvider,
        backgroundSchedulerProvider);
  }

  /**
   * Builds the use case from ready values with no providers involved. The parameter order must
   * stay identical to the use case constructor, since values pass straight through.
   */
  public static GetMergingOpenReceiptsCase newInstance(
      ProcessingReceiptStateRepository openReceiptRepository,
      ReceiptRepository2 receiptRepository,
      TimeRepository settingsRepository,
      TaskExecutor foregroundScheduler,
      SchedulerProvider backgroundScheduler) {
    return new GetMergingOpenReceiptsCase(
        openReceiptRepository,
        receiptRepository,
        settingsRepository,
        foregroundScheduler,
        backgroundScheduler);
  }
}
