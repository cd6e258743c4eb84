/*
 * Builds ReprintCurrentReceiptCase objects for Dagger from a ProcessingReceiptStateRepository, a
 * MerchantRepository, a ReceiptProcessor, a TimeRepository, and the two scheduling types. create
 * stores six providers, get resolves them again on each call, and newInstance forwards the values
 * to the use case constructor in the same order. The dependency list matches
 * SaveCurrentReceiptAsOpenCaseFactory's, except that the save factory adds a limit check case.
 */
package com.valsalia.domain.interactor.openreceipts;

import com.valsalia.domain.interactor.processor.ReceiptProcessor;
import com.valsalia.domain.repository.MerchantRepository;
import com.valsalia.domain.repository.ProcessingReceiptStateRepository;
import com.valsalia.domain.repository.TimeRepository;

import concurrent.SchedulerProvider;
import concurrent.TaskExecutor;

import dagger.internal.Factory;
import dagger.internal.Provider;

public final class ReprintCurrentReceiptCaseFactory implements Factory<ReprintCurrentReceiptCase> {
  private final Provider<ProcessingReceiptStateRepository> openReceiptRepositoryProvider;

  /**
   * Holds a MerchantRepository under the name currentReceiptRepositoryProvider.
   */
  private final Provider<MerchantRepository> currentReceiptRepositoryProvider;

  private final Provider<ReceiptProcessor> receiptProcessorProvider;

  /**
   * Supplies a TimeRepository under the name settingsRepositoryProvider.
   */
  private final Provider<TimeRepository> settingsRepositoryProvider;

  private final Provider<TaskExecutor> foregroundSchedulerProvider;

  private final Provider<SchedulerProvider> backgroundSchedulerProvider;

  /**
   * Private. The providers are stored as given and are first queried in get.
   */
  private ReprintCurrentReceiptCaseFactory(
      Provider<ProcessingReceiptStateRepository> openReceiptRepositoryProvider,
      Provider<MerchantRepository> currentReceiptRepositoryProvider,
      Provider<ReceiptProcessor> receiptProcessorProvider,
      Provider<TimeRepository> settingsRepositoryProvider,
      Provider<TaskExecutor> foregroundSchedulerProvider,
      Provider<SchedulerProvider> backgroundSchedulerProvider) {
    this.openReceiptRepositoryProvider = openReceiptRepositoryProvider;
    this.currentReceiptRepositoryProvider = currentReceiptRepositoryProvider;
    this.receiptProcessorProvider = receiptProcessorProvider;
    this.settingsRepositoryProvider = settingsRepositoryProvider;
    this.foregroundSchedulerProvider = foregroundSchedulerProvider;
    this.backgroundSchedulerProvider = backgroundSchedulerProvider;
  }

  @Override
  public ReprintCurrentReceiptCase get() {
    return newInstance(
        openReceiptRepositoryProvider.get(),
        currentReceiptRepositoryProvider.get(),
        receiptProcessorProvider.get(),
        settingsRepositoryProvider.get(),
        foregroundSchedulerProvider.get(),
        backgroundSchedulerProvider.get());
  }

  public static ReprintCurrentReceiptCaseFactory create(
      Provider<ProcessingReceiptStateRepository> openReceiptRepositoryProvider,
      Provider<MerchantRepository> currentReceiptRepositoryProvider,
      Provider<ReceiptProcessor> receiptProcessorProvider,
      Provider<TimeRepository> settingsRepositoryProvider,
      Provider<TaskExecutor> foregroundSchedulerProvider,
      Provider<SchedulerProvider> backgroundSchedulerProvider) {
    return new ReprintCurrentReceiptCaseFactory(
        openReceiptRepositoryProvider,
        currentReceiptRepositoryProvider,
        receiptProcessorProvider,
        settingsRepositoryProvider,
        foregroundSchedulerProvider,
        backgroundSchedulerProvider);
  }

  /**
   * Direct construction from resolved values. The order matches the fields and the create
   * parameters.
   */
  public static ReprintCurrentReceiptCase newInstance(
      ProcessingReceiptStateRepository openReceiptRepository,
      MerchantRepository currentReceiptRepository,
      ReceiptProcessor receiptProcessor,
      TimeRepository settingsRepository,
      TaskExecutor foregroundScheduler,
      SchedulerProvider backgroundScheduler) {
    return new ReprintCurrentReceiptCase(
        openReceiptRepository,
        currentReceiptRepository,
        receiptProcessor,
        settingsRepository,
        foregroundScheduler,
        backgroundScheduler);
  }
}
