/*
 * Builds MergeReceiptsAndSaveItAndMakeNewCurrentReceiptCase objects for Dagger. Besides a
 * MerchantRepository, a TimeRepository and the two scheduling types, the use case takes a
 * ProcessingOpenReceiptsStateHolder and a ReceiptProcessor. It receives neither of the receipt
 * repositories that GetMergingOpenReceiptsCaseFactory injects. create stores six providers, get
 * resolves them in order, and newInstance forwards the values positionally to the use case
 * constructor.
 */
package com.valsalia.domain.interactor.mergereceipts;

import com.valsalia.domain.hibernation.holder.ProcessingOpenReceiptsStateHolder;
import com.valsalia.domain.interactor.processor.ReceiptProcessor;
import com.valsalia.domain.repository.MerchantRepository;
import com.valsalia.domain.repository.TimeRepository;

import concurrent.SchedulerProvider;
import concurrent.TaskExecutor;

import dagger.internal.Factory;
import dagger.internal.Provider;

public final class MergeReceiptsAndSaveItAndMakeNewCurrentReceiptCaseFactory implements Factory<MergeReceiptsAndSaveItAndMakeNewCurrentReceiptCase> {
  /**
   * The state holder is given by provider, so each get call passes whatever instance the binding
   * returns at that moment.
   */
  private final Provider<ProcessingOpenReceiptsStateHolder> stateHolderProvider;

  /**
   * Typed MerchantRepository despite the name currentReceiptRepositoryProvider. The
   * MerchantRepository binding is what arrives.
   */
  private final Provider<MerchantRepository> currentReceiptRepositoryProvider;

  private final Provider<ReceiptProcessor> receiptProcessorProvider;

  /**
   * Supplies a TimeRepository under the name settingsRepositoryProvider.
   */
  private final Provider<TimeRepository> settingsRepositoryProvider;

  private final Provider<TaskExecutor> foregroundSchedulerProvider;

  private final Provider<SchedulerProvider> backgroundSchedulerProvider;

  private MergeReceiptsAndSaveItAndMakeNewCurrentReceiptCaseFactory(
      Provider<ProcessingOpenReceiptsStateHolder> stateHolderProvider,
      Provider<MerchantRepository> currentReceiptRepositoryProvider,
      Provider<ReceiptProcessor> receiptProcessorProvider,
      Provider<TimeRepository> settingsRepositoryProvider,
      Provider<TaskExecutor> foregroundSchedulerProvider,
      Provider<SchedulerProvider> backgroundSchedulerProvider) {
    this.stateHolderProvider = stateHolderProvider;
    this.currentReceiptRepositoryProvider = currentReceiptRepositoryProvider;
    this.receiptProcessorProvider = receiptProcessorProvider;
    this.settingsRepositoryProvider = settingsRepositoryProvider;
    this.foregroundSchedulerProvider = foregroundSchedulerProvider;
    this.backgroundSchedulerProvider = backgroundSchedulerProvider;
  }

  @Override
  public MergeReceiptsAndSaveItAndMakeNewCurrentReceiptCase get() {
    return newInstance(
        stateHolderProvider.get(),
        currentReceiptRepositoryProvider.get(),
        receiptProcessorProvider.get(),
        settingsRepositoryProvider.get(),
        foregroundSchedulerProvider.get(),
        backgroundSchedulerProvider.get());
  }

  public static MergeReceiptsAndSaveItAndMakeNewCurrentReceiptCaseFactory create(
      Provider<ProcessingOpenReceiptsStateHolder> stateHolderProvider,
      Provider<MerchantRepository> currentReceiptRepositoryProvider,
      Provider<ReceiptProcessor> receiptProcessorProvider,
      Provider<TimeRepository> settingsRepositoryProvider,
      Provider<TaskExecutor> foregroundSchedulerProvider,
      Provider<SchedulerProvider> backgroundSchedulerProvider) {
    return new MergeReceiptsAndSaveItAndMakeNewCurrentReceiptCaseFactory(
        stateHolderProvider,
        currentReceiptRepositoryProvider,
        receiptProcessorProvider,
        settingsRepositoryProvider,
        foregroundSchedulerProvider,
        backgroundSchedulerProvider);
  }

  /**
   * Builds the use case directly from resolved values. The argument order mirrors the fields and
   * the create parameters.
   */
  public static MergeReceiptsAndSaveItAndMakeNewCurrentReceiptCase newInstance(
      ProcessingOpenReceiptsStateHolder stateHolder,
      MerchantRepository currentReceiptRepository,
      ReceiptProcessor receiptProcessor,
      TimeRepository settingsRepository,
      TaskExecutor foregroundScheduler,
      SchedulerProvider backgroundScheduler) {
    return new MergeReceiptsAndSaveItAndMakeNewCurrentReceiptCase(
        stateHolder,
        currentReceiptRepository,
        receiptProcessor,
        settingsRepository,
        foregroundScheduler,
        backgroundScheduler);
  }
}
