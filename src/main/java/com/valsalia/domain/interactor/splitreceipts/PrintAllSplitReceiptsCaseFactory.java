/*
 * Supplies PrintAllSplitReceiptsCase objects to Dagger from eight providers. Alongside a state
 * holder, a ReceiptDiscountCalculator, a TimeRepository, a TaskExecutor and a SchedulerProvider,
 * it injects a MerchantRepository, a ReceiptProcessor and another use case,
 * CheckIfOpenReceiptsNumbersExceedLimitCase. create keeps the providers, get resolves them on each
 * call in declaration order, and newInstance constructs the case. The dependency list matches the
 * single split receipt print factory type for type and in the same order.
 */
package com.valsalia.domain.interactor.splitreceipts;

import com.valsalia.domain.hibernation.holder.ProcessingOpenReceiptsStateHolder;
import com.valsalia.domain.interactor.openreceipts.CheckIfOpenReceiptsNumbersExceedLimitCase;
import com.valsalia.domain.interactor.processor.ReceiptProcessor;
import com.valsalia.domain.repository.MerchantRepository;
import com.valsalia.domain.repository.TimeRepository;

import concurrent.SchedulerProvider;
import concurrent.TaskExecutor;

import dagger.internal.Factory;
import dagger.internal.Provider;

import pricing.ReceiptDiscountCalculator;

/**
 * Class-wide suppression, so unchecked, rawtypes and cast warnings from any code added here stay
 * silent.
 */
@SuppressWarnings({
    "unchecked",
    "rawtypes",
    "KotlinInternal",
    "KotlinInternalInJava",
    "cast"
})
public final class PrintAllSplitReceiptsCaseFactory implements Factory<PrintAllSplitReceiptsCase> {
  // First constructor argument, read only inside get.
  private final Provider<ProcessingOpenReceiptsStateHolder> stateHolderProvider;

  // Supplies the MerchantRepository passed second.
  private final Provider<MerchantRepository> openReceiptRepositoryProvider;

  private final Provider<ReceiptProcessor> receiptProcessorProvider;

  private final Provider<ReceiptDiscountCalculator> splitReceiptRepositoryProvider;

  // Provides a CheckIfOpenReceiptsNumbersExceedLimitCase object to the case, so one use case is
  // injected into another.
  private final Provider<CheckIfOpenReceiptsNumbersExceedLimitCase> limitCaseProvider;

  private final Provider<TimeRepository> unitOfWorkProvider;

  private final Provider<TaskExecutor> receiptMapperProvider;

  private final Provider<SchedulerProvider> receiptSplitMapperProvider;

  // Stores the eight providers. A null provider is accepted here and fails only at get.
  private PrintAllSplitReceiptsCaseFactory(
      Provider<ProcessingOpenReceiptsStateHolder> stateHolderProvider,
      Provider<MerchantRepository> openReceiptRepositoryProvider,
      Provider<ReceiptProcessor> receiptProcessorProvider,
      Provider<ReceiptDiscountCalculator> splitReceiptRepositoryProvider,
      Provider<CheckIfOpenReceiptsNumbersExceedLimitCase> limitCaseProvider,
      Provider<TimeRepository> unitOfWorkProvider, Provider<TaskExecutor> receiptMapperProvider,
      Provider<SchedulerProvider> receiptSplitMapperProvider) {
    this.stateHolderProvider = stateHolderProvider;
    this.openReceiptRepositoryProvider = openReceiptRepositoryProvider;
    this.receiptProcessorProvider = receiptProcessorProvider;
    this.splitReceiptRepositoryProvider = splitReceiptRepositoryProvider;
    this.limitCaseProvider = limitCaseProvider;
    this.unitOfWorkProvider = unitOfWorkProvider;
    this.receiptMapperProvider = receiptMapperProvider;
    this.receiptSplitMapperProvider = receiptSplitMapperProvider;
  }

  @Override
  public PrintAllSplitReceiptsCase get() {
    // Resolves eight dependencies per call, so two calls make sixteen provider calls and give two
    // separate cases.
    return newInstance(stateHolderProvider.get(), openReceiptRepositoryProvider.get(), receiptProcessorProvider.get(), splitReceiptRepositoryProvider.get(), limitCaseProvider.get(), unitOfWorkProvider.get(), receiptMapperProvider.get(), receiptSplitMapperProvider.get());
  }

  // Returns a new factory on each call and keeps no registry of instances.
  public static PrintAllSplitReceiptsCaseFactory create(
      Provider<ProcessingOpenReceiptsStateHolder> stateHolderProvider,
      Provider<MerchantRepository> openReceiptRepositoryProvider,
      Provider<ReceiptProcessor> receiptProcessorProvider,
      Provider<ReceiptDiscountCalculator> splitReceiptRepositoryProvider,
      Provider<CheckIfOpenReceiptsNumbersExceedLimitCase> limitCaseProvider,
      Provider<TimeRepository> unitOfWorkProvider, Provider<TaskExecutor> receiptMapperProvider,
      Provider<SchedulerProvider> receiptSplitMapperProvider) {
    return new PrintAllSplitReceiptsCaseFactory(stateHolderProvider, openReceiptRepositoryProvider, receiptProcessorProvider, splitReceiptRepositoryProvider, limitCaseProvider, unitOfWorkProvider, receiptMapperProvider, receiptSplitMapperProvider);
  }

  // Used by get and by callers already holding the values. The order must match the case
  // constructor.
  public static PrintAllSplitReceiptsCase newInstance(
      ProcessingOpenReceiptsStateHolder stateHolder, MerchantRepository openReceiptRepository,
      ReceiptProcessor receiptProcessor, ReceiptDiscountCalculator splitReceiptRepository,
      CheckIfOpenReceiptsNumbersExceedLimitCase limitCase, TimeRepository unitOfWork,
      TaskExecutor receiptMapper, SchedulerProvider receiptSplitMapper) {
    return new PrintAllSplitReceiptsCase(stateHolder, openReceiptRepository, receiptProcessor, splitReceiptRepository, limitCase, unitOfWork, receiptMapper, receiptSplitMapper);
  }
}
