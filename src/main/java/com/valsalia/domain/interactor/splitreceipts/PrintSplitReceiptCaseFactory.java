/*
 * Produces PrintSplitReceiptCase objects from the same eight dependency types, in the same order,
 * as the print-all factory: a state holder, a MerchantRepository, a ReceiptProcessor, a
 * ReceiptDiscountCalculator, a CheckIfOpenReceiptsNumbersExceedLimitCase, a TimeRepository, a
 * TaskExecutor and a SchedulerProvider. create stores providers for them, get resolves each on
 * every call, and newInstance calls the case constructor with the resolved values. The factory
 * caches no instance.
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
 * The suppressed warnings apply to everything in the class.
 */
@SuppressWarnings({
    "unchecked",
    "rawtypes",
    "KotlinInternal",
    "KotlinInternalInJava",
    "cast"
})
public final class PrintSplitReceiptCaseFactory implements Factory<PrintSplitReceiptCase> {
  // First constructor argument, fetched only when get runs.
  private final Provider<ProcessingOpenReceiptsStateHolder> stateHolderProvider;

  private final Provider<MerchantRepository> openReceiptRepositoryProvider;

  private final Provider<ReceiptProcessor> receiptProcessorProvider;

  // Fourth argument, the ReceiptDiscountCalculator.
  private final Provider<ReceiptDiscountCalculator> splitReceiptRepositoryProvider;

  // Supplies the exceed-limit use case, resolved like the repositories once per get.
  private final Provider<CheckIfOpenReceiptsNumbersExceedLimitCase> limitCaseProvider;

  private final Provider<TimeRepository> unitOfWorkProvider;

  private final Provider<TaskExecutor> receiptMapperProvider;

  private final Provider<SchedulerProvider> receiptSplitMapperProvider;

  // Private constructor. Fields are assigned in parameter order and never reassigned.
  private PrintSplitReceiptCaseFactory(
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
  public PrintSplitReceiptCase get() {
    // Makes eight provider calls per invocation, evaluated left to right. A provider that throws
    // stops the call before the case is built.
    return newInstance(stateHolderProvider.get(), openReceiptRepositoryProvider.get(), receiptProcessorProvider.get(), splitReceiptRepositoryProvider.get(), limitCaseProvider.get(), unitOfWorkProvider.get(), receiptMapperProvider.get(), receiptSplitMapperProvider.get());
  }

  // Wraps the providers without touching them, so creating the factory does not depend on any
  // provider working.
  public static PrintSplitReceiptCaseFactory create(
      Provider<ProcessingOpenReceiptsStateHolder> stateHolderProvider,
      Provider<MerchantRepository> openReceiptRepositoryProvider,
      Provider<ReceiptProcessor> receiptProcessorProvider,
      Provider<ReceiptDiscountCalculator> splitReceiptRepositoryProvider,
      Provider<CheckIfOpenReceiptsNumbersExceedLimitCase> limitCaseProvider,
      Provider<TimeRepository> unitOfWorkProvider, Provider<TaskExecutor> receiptMapperProvider,
      Provider<SchedulerProvider> receiptSplitMapperProvider) {
    return new PrintSplitReceiptCaseFactory(stateHolderProvider, openReceiptRepositoryProvider, receiptProcessorProvider, splitReceiptRepositoryProvider, limitCaseProvider, unitOfWorkProvider, receiptMapperProvider, receiptSplitMapperProvider);
  }

  // Direct constructor call. If a dependency is added, this signature, get and the case
  // constructor must all give it the same position.
  public static PrintSplitReceiptCase newInstance(ProcessingOpenReceiptsStateHolder stateHolder,
      MerchantRepository openReceiptRepository, ReceiptProcessor receiptProcessor,
      ReceiptDiscountCalculator splitReceiptRepository,
      CheckIfOpenReceiptsNumbersExceedLimitCase limitCase, TimeRepository unitOfWork,
      TaskExecutor receiptMapper, SchedulerProvider receiptSplitMapper) {
    return new PrintSplitReceiptCase(stateHolder, openReceiptRepository, receiptProcessor, splitReceiptRepository, limitCase, unitOfWork, receiptMapper, receiptSplitMapper);
  }
}
