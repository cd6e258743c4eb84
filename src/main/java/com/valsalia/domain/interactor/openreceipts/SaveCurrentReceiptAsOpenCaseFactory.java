/*
 * Builds SaveCurrentReceiptAsOpenCase objects for Dagger from two repositories, a
 * ReceiptProcessor, a CheckIfOpenReceiptsNumbersExceedLimitCase, a TimeRepository, and the two
 * scheduling types. One dependency is itself a use case, so obtaining a save case also makes
 * Dagger produce a limit check case through that type's binding. create stores seven providers,
 * get resolves them on each call, and newInstance forwards them to the use case constructor.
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

public final class SaveCurrentReceiptAsOpenCaseFactory implements Factory<SaveCurrentReceiptAsOpenCase> {
  private final Provider<ProcessingReceiptStateRepository> openReceiptRepositoryProvider;

  private final Provider<MerchantRepository> currentReceiptRepositoryProvider;

  private final Provider<ReceiptProcessor> receiptProcessorProvider;

  /**
   * Resolved fourth in get. A failure while its binding produces the check case ends the call
   * before the save case is constructed, and the later providers are not queried.
   */
  private final Provider<CheckIfOpenReceiptsNumbersExceedLimitCase> checkOpenReceiptsLimitCaseProvider;

  /**
   * Supplies a TimeRepository under the name settingsRepositoryProvider.
   */
  private final Provider<TimeRepository> settingsRepositoryProvider;

  private final Provider<TaskExecutor> foregroundSchedulerProvider;

  private final Provider<SchedulerProvider> backgroundSchedulerProvider;

  private SaveCurrentReceiptAsOpenCaseFactory(
      Provider<ProcessingReceiptStateRepository> openReceiptRepositoryProvider,
      Provider<MerchantRepository> currentReceiptRepositoryProvider,
      Provider<ReceiptProcessor> receiptProcessorProvider,
      Provider<CheckIfOpenReceiptsNumbersExceedLimitCase> checkOpenReceiptsLimitCaseProvider,
      Provider<TimeRepository> settingsRepositoryProvider,
      Provider<TaskExecutor> foregroundSchedulerProvider,
      Provider<SchedulerProvider> backgroundSchedulerProvider) {
    this.openReceiptRepositoryProvider = openReceiptRepositoryProvider;
    this.currentReceiptRepositoryProvider = currentReceiptRepositoryProvider;
    this.receiptProcessorProvider = receiptProcessorProvider;
    this.checkOpenReceiptsLimitCaseProvider = checkOpenReceiptsLimitCaseProvider;
    this.settingsRepositoryProvider = settingsRepositoryProvider;
    this.foregroundSchedulerProvider = foregroundSchedulerProvider;
    this.backgroundSchedulerProvider = backgroundSchedulerProvider;
  }

  @Override
  public SaveCurrentReceiptAsOpenCase get() {
    return newInstance(
        openReceiptRepositoryProvider.get(),
        currentReceiptRepositoryProvider.get(),
        receiptProcessorProvider.get(),
        checkOpenReceiptsLimitCaseProvider.get(),
        settingsRepositoryProvider.get(),
        foregroundSchedulerProvider.get(),
        backgroundSchedulerProvider.get());
  }

  public static SaveCurrentReceiptAsOpenCaseFactory create(
      Provider<ProcessingReceiptStateRepository> openReceiptRepositoryProvider,
      Provider<MerchantRepository> currentReceiptRepositoryProvider,
      Provider<ReceiptProcessor> receiptProcessorProvider,
      Provider<CheckIfOpenReceiptsNumbersExceedLimitCase> checkOpenReceiptsLimitCaseProvider,
      Provider<TimeRepository> settingsRepositoryProvider,
      Provider<TaskExecutor> foregroundSchedulerProvider,
      Provider<SchedulerProvider> backgroundSchedulerProvider) {
    return new SaveCurrentReceiptAsOpenCaseFactory(
        openReceiptRepositoryProvider,
        currentReceiptRepositoryProvider,
        receiptProcessorProvider,
        checkOpenReceiptsLimitCaseProvider,
        settingsRepositoryProvider,
        foregroundSchedulerProvider,
        backgroundSchedulerProvider);
  }

  /**
   * Takes a ready check case, so a caller may pass any CheckIfOpenReceiptsNumbersExceedLimitCase
   * instance, including one built with
   * CheckIfOpenReceiptsNumbersExceedLimitCaseFactory.newInstance.
   */
  public static SaveCurrentReceiptAsOpenCase newInstance(
      ProcessingReceiptStateRepository openReceiptRepository,
      MerchantRepository currentReceiptRepository,
      ReceiptProcessor receiptProcessor,
      CheckIfOpenReceiptsNumbersExceedLimitCase checkOpenReceiptsLimitCase,
      TimeRepository settingsRepository,
      TaskExecutor foregroundScheduler,
      SchedulerProvider backgroundScheduler) {
    return new SaveCurrentReceiptAsOpenCase(
        openReceiptRepository,
        currentReceiptRepository,
        receiptProcessor,
        checkOpenReceiptsLimitCase,
        settingsRepository,
        foregroundScheduler,
        backgroundScheduler);
  }
}
