/*
 * Builds ReassignReceiptsCase objects for Dagger from eight providers: three repositories, a
 * ReceiptProcessor, an OpenReceiptsSynchronizer, a TimeRepository, and the two scheduling types.
 * Among the factories shown, it is the only one that gives a use case a ReceiptProcessor and an
 * OpenReceiptsSynchronizer together with both receipt repositories. create stores the providers,
 * get resolves all of them on every call, and newInstance passes the values positionally to the
 * use case constructor.
 */
package com.valsalia.domain.interactor.openreceipts;

import com.valsalia.domain.interactor.processor.ReceiptProcessor;
import com.valsalia.domain.repository.MerchantRepository;
import com.valsalia.domain.repository.ProcessingReceiptStateRepository;
import com.valsalia.domain.repository.ReceiptRepository2;
import com.valsalia.domain.repository.TimeRepository;
import com.valsalia.domain.service.OpenReceiptsSynchronizer;

import concurrent.SchedulerProvider;
import concurrent.TaskExecutor;

import dagger.internal.Factory;
import dagger.internal.Provider;

public final class ReassignReceiptsCaseFactory implements Factory<ReassignReceiptsCase> {
  /**
   * Typed MerchantRepository although named currentReceiptRepositoryProvider. It comes first in
   * every parameter list of this class, whereas several other factories put the state repository
   * first.
   */
  private final Provider<MerchantRepository> currentReceiptRepositoryProvider;

  private final Provider<ReceiptRepository2> receiptRepositoryProvider;

  private final Provider<ProcessingReceiptStateRepository> openReceiptRepositoryProvider;

  private final Provider<ReceiptProcessor> receiptProcessorProvider;

  private final Provider<OpenReceiptsSynchronizer> openReceiptsSynchronizerProvider;

  /**
   * Supplies a TimeRepository under the name settingsRepositoryProvider.
   */
  private final Provider<TimeRepository> settingsRepositoryProvider;

  private final Provider<TaskExecutor> foregroundSchedulerProvider;

  private final Provider<SchedulerProvider> backgroundSchedulerProvider;

  /**
   * Private, so only create calls it. Nothing is resolved until get.
   */
  private ReassignReceiptsCaseFactory(
      Provider<MerchantRepository> currentReceiptRepositoryProvider,
      Provider<ReceiptRepository2> receiptRepositoryProvider,
      Provider<ProcessingReceiptStateRepository> openReceiptRepositoryProvider,
      Provider<ReceiptProcessor> receiptProcessorProvider,
      Provider<OpenReceiptsSynchronizer> openReceiptsSynchronizerProvider,
      Provider<TimeRepository> settingsRepositoryProvider,
      Provider<TaskExecutor> foregroundSchedulerProvider,
      Provider<SchedulerProvider> backgroundSchedulerProvider) {
    this.currentReceiptRepositoryProvider = currentReceiptRepositoryProvider;
    this.receiptRepositoryProvider = receiptRepositoryProvider;
    this.openReceiptRepositoryProvider = openReceiptRepositoryProvider;
    this.receiptProcessorProvider = receiptProcessorProvider;
    this.openReceiptsSynchronizerProvider = openReceiptsSynchronizerProvider;
    this.settingsRepositoryProvider = settingsRepositoryProvider;
    this.foregroundSchedulerProvider = foregroundSchedulerProvider;
    this.backgroundSchedulerProvider = backgroundSchedulerProvider;
  }

  @Override
  public ReassignReceiptsCase get() {
    return newInstance(
        currentReceiptRepositoryProvider.get(),
        receiptRepositoryProvider.get(),
        openReceiptRepositoryProvider.get(),
        receiptProcessorProvider.get(),
        openReceiptsSynchronizerProvider.get(),
        settingsRepositoryProvider.get(),
        foregroundSchedulerProvider.get(),
        backgroundSchedulerProvider.get());
  }

  public static ReassignReceiptsCaseFactory create(
      Provider<MerchantRepository> currentReceiptRepositoryProvider,
      Provider<ReceiptRepository2> receiptRepositoryProvider,
      Provider<ProcessingReceiptStateRepository> openReceiptRepositoryProvider,
      Provider<ReceiptProcessor> receiptProcessorProvider,
      Provider<OpenReceiptsSynchronizer> openReceiptsSynchronizerProvider,
      Provider<TimeRepository> settingsRepositoryProvider,
      Provider<TaskExecutor> foregroundSchedulerProvider,
      Provider<SchedulerProvider> backgroundSchedulerProvider) {
    return new ReassignReceiptsCaseFactory(
        currentReceiptRepositoryProvider,
        receiptRepositoryProvider,
        openReceiptRepositoryProvider,
        receiptProcessorProvider,
        openReceiptsSynchronizerProvider,
        settingsRepositoryProvider,
        foregroundSchedulerProvider,
        backgroundSchedulerProvider);
  }

  /**
   * Must keep the exact order of the use case constructor. The three repository types differ, so a
   * swap is caught at compile time.
   */
  public static ReassignReceiptsCase newInstance(
      MerchantRepository currentReceiptRepository,
      ReceiptRepository2 receiptRepository,
      ProcessingReceiptStateRepository openReceiptRepository,
      ReceiptProcessor receiptProcessor,
      OpenReceiptsSynchronizer openReceiptsSynchronizer,
      TimeRepository settingsRepository,
      TaskExecutor foregroundScheduler,
      SchedulerProvider backgroundScheduler) {
    return new ReassignReceiptsCase(
        currentReceiptRepository,
        receiptRepository,
        openReceiptRepository,
        receiptProcessor,
        openReceiptsSynchronizer,
        settingsRepository,
        foregroundScheduler,
        backgroundScheduler);
  }
}
