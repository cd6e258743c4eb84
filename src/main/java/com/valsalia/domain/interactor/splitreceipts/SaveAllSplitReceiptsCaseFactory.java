/*
 * Builds SaveAllSplitReceiptsCase objects for Dagger from seven providers. It takes the print
 * factories' dependencies minus the ReceiptDiscountCalculator: a state holder, a
 * MerchantRepository, a ReceiptProcessor, the CheckIfOpenReceiptsNumbersExceedLimitCase use case,
 * a TimeRepository, a TaskExecutor and a SchedulerProvider. get resolves them in that order on
 * each call and newInstance passes them to the case constructor.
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

/**
 * The suppression list covers every member of the class.
 */
@SuppressWarnings({
    "unchecked",
    "rawtypes",
    "KotlinInternal",
    "KotlinInternalInJava",
    "cast"
})
public final class SaveAllSplitReceiptsCaseFactory implements Factory<SaveAllSplitReceiptsCase> {
  // First constructor argument, resolved only when get runs.
  private final Provider<ProcessingOpenReceiptsStateHolder> stateHolderProvider;

  private final Provider<MerchantRepository> openReceiptRepositoryProvider;

  // Supplies the ReceiptProcessor passed third.
  private final Provider<ReceiptProcessor> receiptProcessorProvider;

  // Provides the exceed-limit use case as the fourth argument. That is one position earlier than
  // in the print factories, because no ReceiptDiscountCalculator precedes it.
  private final Provider<CheckIfOpenReceiptsNumbersExceedLimitCase> limitCaseProvider;

  private final Provider<TimeRepository> unitOfWorkProvider;

  private final Provider<TaskExecutor> receiptMapperProvider;

  private final Provider<SchedulerProvider> receiptSplitMapperProvider;

  // Stores seven providers in final fields; nothing is resolved or null-checked.
  private SaveAllSplitReceiptsCaseFactory(
      Provider<ProcessingOpenReceiptsStateHolder> stateHolderProvider,
      Provider<MerchantRepository> openReceiptRepositoryProvider,
      Provider<ReceiptProcessor> receiptProcessorProvider,
      Provider<CheckIfOpenReceiptsNumbersExceedLimitCase> limitCaseProvider,
      Provider<TimeRepository> unitOfWorkProvider, Provider<TaskExecutor> receiptMapperProvider,
      Provider<SchedulerProvider> receiptSplitMapperProvider) {
    this.stateHolderProvider = stateHolderProvider;
    this.openReceiptRepositoryProvider = openReceiptRepositoryProvider;
    this.receiptProcessorProvider = receiptProcessorProvider;
    this.limitCaseProvider = limitCaseProvider;
    this.unitOfWorkProvider = unitOfWorkProvider;
    this.receiptMapperProvider = receiptMapperProvider;
    this.receiptSplitMapperProvider = receiptSplitMapperProvider;
  }

  @Override
  public SaveAllSplitReceiptsCase get() {
    // Resolves seven providers left to right. If one throws, the later ones are not called and no
    // case is built.
    return newInstance(stateHolderProvider.get(), openReceiptRepositoryProvider.get(), receiptProcessorProvider.get(), limitCaseProvider.get(), unitOfWorkProvider.get(), receiptMapperProvider.get(), receiptSplitMapperProvider.get());
  }

  // Static entry point that wraps the providers; each call returns a new factory.
  public static SaveAllSplitReceiptsCaseFactory create(
      Provider<ProcessingOpenReceiptsStateHolder> stateHolderProvider,
      Provider<MerchantRepository> openReceiptRepositoryProvider,
      Provider<ReceiptProcessor> receiptProcessorProvider,
      Provider<CheckIfOpenReceiptsNumbersExceedLimitCase> limitCaseProvider,
      Provider<TimeRepository> unitOfWorkProvider, Provider<TaskExecutor> receiptMapperProvider,
      Provider<SchedulerProvider> receiptSplitMapperProvider) {
    return new SaveAllSplitReceiptsCaseFactory(stateHolderProvider, openReceiptRepositoryProvider, receiptProcessorProvider, limitCaseProvider, unitOfWorkProvider, receiptMapperProvider, receiptSplitMapperProvider);
  }

  // Constructs the case from resolved values. Keep the order in step with get and the case
  // constructor.
  public static SaveAllSplitReceiptsCase newInstance(ProcessingOpenReceiptsStateHolder stateHolder,
      MerchantRepository openReceiptRepository, ReceiptProcessor receiptProcessor,
      CheckIfOpenReceiptsNumbersExceedLimitCase limitCase, TimeRepository unitOfWork,
      TaskExecutor receiptMapper, SchedulerProvider receiptSplitMapper) {
    return new SaveAllSplitReceiptsCase(stateHolder, openReceiptRepository, receiptProcessor, limitCase, unitOfWork, receiptMapper, receiptSplitMapper);
  }
}
