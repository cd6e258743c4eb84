/*
 * Supplies AppliedProcessingReceiptItemVariationWithPriceCase objects from four providers: a
 * ProcessingReceiptStateRepository, a ReceiptDiscountCalculator and the TaskExecutor and
 * SchedulerProvider pair. get resolves all four providers and passes the values to newInstance,
 * which constructs the case with the same argument order. The factory itself holds nothing but
 * those providers, so every get call produces a new case.
 */
package com.valsalia.domain.interactor.sale;

import com.valsalia.domain.repository.ProcessingReceiptStateRepository;

import pricing.ReceiptDiscountCalculator;

import concurrent.SchedulerProvider;
import concurrent.TaskExecutor;

import dagger.internal.Factory;
import dagger.internal.Provider;

/**
 * Factory for AppliedProcessingReceiptItemVariationWithPriceCase; the field names below do not
 * match their types, so the declared types are what decides what gets injected.
 */
public final class AppliedProcessingReceiptItemVariationWithPriceCaseFactory implements Factory<AppliedProcessingReceiptItemVariationWithPriceCase> {
  private final Provider<ProcessingReceiptStateRepository> receiptItemRepositoryProvider;

  /**
   * Although named for variations, this provider yields a ReceiptDiscountCalculator, and that
   * value goes into the second constructor slot.
   */
  private final Provider<ReceiptDiscountCalculator> variationRepositoryProvider;

  private final Provider<TaskExecutor> threadExecutorProvider;

  private final Provider<SchedulerProvider> postExecutionThreadProvider;

  /**
   * Private and check-free; a null provider passed here surfaces only when get calls it.
   */
  private AppliedProcessingReceiptItemVariationWithPriceCaseFactory(
      Provider<ProcessingReceiptStateRepository> receiptItemRepositoryProvider,
      Provider<ReceiptDiscountCalculator> variationRepositoryProvider,
      Provider<TaskExecutor> threadExecutorProvider,
      Provider<SchedulerProvider> postExecutionThreadProvider) {
    this.receiptItemRepositoryProvider = receiptItemRepositoryProvider;
    this.variationRepositoryProvider = variationRepositoryProvider;
    this.threadExecutorProvider = threadExecutorProvider;
    this.postExecutionThreadProvider = postExecutionThreadProvider;
  }

  /**
   * Calls each provider once per invocation, in parameter order, and stops at the first one that
   * throws.
   */
  @Override
  public AppliedProcessingReceiptItemVariationWithPriceCase get() {
    return newInstance(receiptItemRepositoryProvider.get(), variationRepositoryProvider.get(), threadExecutorProvider.get(), postExecutionThreadProvider.get());
  }

  /**
   * Only public way to build this factory.
   */
  public static AppliedProcessingReceiptItemVariationWithPriceCaseFactory create(
      Provider<ProcessingReceiptStateRepository> receiptItemRepositoryProvider,
      Provider<ReceiptDiscountCalculator> variationRepositoryProvider,
      Provider<TaskExecutor> threadExecutorProvider,
      Provider<SchedulerProvider> postExecutionThreadProvider) {
    return new AppliedProcessingReceiptItemVariationWithPriceCaseFactory(receiptItemRepositoryProvider, variationRepositoryProvider, threadExecutorProvider, postExecutionThreadProvider);
  }

  /**
   * Direct construction path with already resolved values; its parameter order mirrors get so both
   * routes build the case identically.
   */
  public static AppliedProcessingReceiptItemVariationWithPriceCase newInstance(
      ProcessingReceiptStateRepository receiptItemRepository,
      ReceiptDiscountCalculator variationRepository,
      TaskExecutor threadExecutor,
      SchedulerProvider postExecutionThread) {
    return new AppliedProcessingReceiptItemVariationWithPriceCase(receiptItemRepository, variationRepository, threadExecutor, postExecutionThread);
  }
}
