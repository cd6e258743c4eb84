/*
 * Builds MoveReceiptsAndSaveItAndMakeNewCurrentReceiptCase objects for Dagger from eight
 * providers: the ProcessingOpenReceiptsStateHolder, three repositories, a ReceiptProcessor, a
 * TimeRepository, and the two scheduling types. It takes the same state holder,
 * MerchantRepository, ReceiptProcessor and TimeRepository as
 * MergeReceiptsAndSaveItAndMakeNewCurrentReceiptCaseFactory, and adds a ReceiptRepository2 and a
 * DiscountRepository. create stores the providers, get resolves each on every call, and
 * newInstance passes the values positionally to the use case constructor.
 */
package com.valsalia.domain.interactor.mergereceipts;

import com.valsalia.domain.hibernation.holder.ProcessingOpenReceiptsStateHolder;
import com.valsalia.domain.interactor.processor.ReceiptProcessor;
import com.valsalia.domain.repository.DiscountRepository;
import com.valsalia.domain.repository.MerchantRepository;
import com.valsalia.domain.repository.ReceiptRepository2;
import com.valsalia.domain.repository.TimeRepository;

import concurrent.SchedulerProvider;
import concurrent.TaskExecutor;

import dagger.internal.Factory;
import dagger.internal.Provider;

/**
 * All eight positional dependencies have distinct types, so reordering parameters here or in the
 * use case constructor shows up as a compile error.
 */
public final class MoveReceiptsAndSaveItAndMakeNewCurrentReceiptCaseFactory implements Factory<MoveReceiptsAndSaveItAndMakeNewCurrentReceiptCase> {
  private final Provider<ProcessingOpenReceiptsStateHolder> stateHolderProvider;

  private final Provider<ReceiptRepository2> receiptRepositoryProvider;

  private final Provider<MerchantRepository> currentReceiptRepositoryProvider;

  /**
   * Supplies a DiscountRepository under the name movedReceiptsRepositoryProvider, as
   * GetMoveOpenReceiptsCaseFactory does.
   */
  private final Provider<DiscountRepository> movedReceiptsRepositoryProvider;

  private final Provider<ReceiptProcessor> receiptProcessorProvider;

  /**
   * Supplies a TimeRepository under the name settingsRepositoryProvider.
   */
  private final Provider<TimeRepository> settingsRepositoryProvider;

  private final Provider<TaskExecutor> foregroundSchedulerProvider;

  private final Provider<SchedulerProvider> backgroundSchedulerProvider;

  /**
   * Private, so create is the entry point. The constructor only stores the providers and never
   * queries them.
   */
  private MoveReceiptsAndSaveItAndMakeNewCurrentReceiptCaseFactory(
      Provider<ProcessingOpenReceiptsStateHolder> stateHolderProvider,
      Provider<ReceiptRepository2> receiptRepositoryProvider,
      Provider<MerchantRepository> currentReceiptRepositoryProvider,
      Provider<DiscountRepository> movedReceiptsRepositoryProvider,
      Provider<ReceiptProcessor> receiptProcessorProvider,
      Provider<TimeRepository> settingsRepositoryProvider,
      Provider<TaskExecutor> foregroundSchedulerProvider,
      Provider<SchedulerProvider> backgroundSchedulerProvider) {
    this.stateHolderProvider = stateHolderProvider;
    this.receiptRepositoryProvider = receiptRepositoryProvider;
    this.currentReceiptRepositoryProvider = currentReceiptRepositoryProvider;
    this.movedReceiptsRepositoryProvider = movedReceiptsRepositoryProvider;
    this.receiptProcessorProvider = receiptProcessorProvider;
    this.settingsRepositoryProvider = settingsRepositoryProvider;
    this.foregroundSchedulerProvider = foregroundSchedulerProvider;
    this.backgroundSchedulerProvider = backgroundSchedulerProvider;
  }

  @Override
  public MoveReceiptsAndSaveItAndMakeNewCurrentReceiptCase get() {
    return newInstance(
        stateHolderProvider.get(),
        receiptRepositoryProvider.get(),
        currentReceiptRepositoryProvider.get(),
        movedReceiptsRepositoryProvider.get(),
        receiptProcessorProvider.get(),
        settingsRepositoryProvider.get(),
        foregroundSchedulerProvider.get(),
        backgroundSchedulerProvider.get());
  }

  public static MoveReceiptsAndSaveItAndMakeNewCurrentReceiptCaseFactory create(
      Provider<ProcessingOpenReceiptsStateHolder> stateHolderProvider,
      Provider<ReceiptRepository2> receiptRepositoryProvider,
      Provider<MerchantRepository> currentReceiptRepositoryProvider,
      Provider<DiscountRepository> movedReceiptsRepositoryProvider,
      Provider<ReceiptProcessor> receiptProcessorProvider,
      Provider<TimeRepository> settingsRepositoryProvider,
      Provider<TaskExecutor> foregroundSchedulerProvider,
      Provider<SchedulerProvider> backgroundSchedulerProvider) {
    return new MoveReceiptsAndSaveItAndMakeNewCurrentReceiptCaseFactory(
        stateHolderProvider,
        receiptRepositoryProvider,
        currentReceiptRepositoryProvider,
        movedReceiptsRepositoryProvider,
        receiptProcessorProvider,
        settingsRepositoryProvider,
        foregroundSchedulerProvider,
        backgroundSchedulerProvider);
  }

  /**
   * Mirrors the use case constructor. Keep both orders identical when adding or removing a
   * dependency.
   */
  public static MoveReceiptsAndSaveItAndMakeNewCurrentReceiptCase newInstance(
      ProcessingOpenReceiptsStateHolder stateHolder,
      ReceiptRepository2 receiptRepository,
      MerchantRepository currentReceiptRepository,
      DiscountRepository movedReceiptsRepository,
      ReceiptProcessor receiptProcessor,
      TimeRepository settingsRepository,
      TaskExecutor foregroundScheduler,
      SchedulerProvider backgroundScheduler) {
    return new MoveReceiptsAndSaveItAndMakeNewCurrentReceiptCase(
        stateHolder,
        receiptRepository,
        currentReceiptRepository,
        movedReceiptsRepository,
        receiptProcessor,
        settingsRepository,
        foregroundScheduler,
        backgroundScheduler);
  }
}
