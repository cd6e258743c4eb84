/*
 * Assembles DiscardSplitReceiptCase objects for Dagger from eight providers. Besides a state
 * holder, a ReceiptDiscountCalculator, a TimeRepository, a TaskExecutor and a SchedulerProvider,
 * it takes a ReceiptProcessor, a MerchantRepository and a ProcessingReceiptStateRepository. create
 * stores the providers, get resolves them in declaration order, and newInstance builds the case.
 * No value is cached between calls, so every get returns a separate case.
 */
package com.valsalia.domain.interactor.splitreceipts;

import com.valsalia.domain.hibernation.holder.ProcessingOpenReceiptsStateHolder;
import com.valsalia.domain.interactor.processor.ReceiptProcessor;
import com.valsalia.domain.repository.MerchantRepository;
import com.valsalia.domain.repository.ProcessingReceiptStateRepository;
import com.valsalia.domain.repository.TimeRepository;

import concurrent.SchedulerProvider;
import concurrent.TaskExecutor;

import dagger.internal.Factory;
import dagger.internal.Provider;

import pricing.ReceiptDiscountCalculator;

@SuppressWarnings({
    "unchecked",
    "rawtypes",
    "KotlinInternal",
    "KotlinInternalInJava",
    "cast"
})
public final class DiscardSplitReceiptCaseFactory implements Factory<DiscardSplitReceiptCase> {
  // Supplies the first constructor argument, the same state holder type injected by the add, edit,
  // move and print factories in this package.
  private final Provider<ProcessingOpenReceiptsStateHolder> stateHolderProvider;

  // Supplies the second argument, the ReceiptProcessor. It is called only when get runs.
  private final Provider<ReceiptProcessor> receiptProcessorProvider;

  private final Provider<MerchantRepository> openReceiptRepositoryProvider;

  private final Provider<ProcessingReceiptStateRepository> receiptRepositoryProvider;

  // Fifth argument, the ReceiptDiscountCalculator. Like every field here, it is final and assigned
  // once in the constructor.
  private final Provider<ReceiptDiscountCalculator> splitReceiptRepositoryProvider;

  private final Provider<TimeRepository> unitOfWorkProvider;

  private final Provider<TaskExecutor> receiptMapperProvider;

  private final Provider<SchedulerProvider> receiptSplitMapperProvider;

  // Assigns the eight providers in declaration order. No argument is checked for null, so a null
  // passed in shows up later, at get.
  private DiscardSplitReceiptCaseFactory(
      Provider<ProcessingOpenReceiptsStateHolder> stateHolderProvider,
      Provider<ReceiptProcessor> receiptProcessorProvider,
      Provider<MerchantRepository> openReceiptRepositoryProvider,
      Provider<ProcessingReceiptStateRepository> receiptRepositoryProvider,
      Provider<ReceiptDiscountCalculator> splitReceiptRepositoryProvider,
      Provider<TimeRepository> unitOfWorkProvider, Provider<TaskExecutor> receiptMapperProvider,
      Provider<SchedulerProvider> receiptSplitMapperProvider) {
    this.stateHolderProvider = stateHolderProvider;
    this.receiptProcessorProvider = receiptProcessorProvider;
    this.openReceiptRepositoryProvider = openReceiptRepositoryProvider;
    this.receiptRepositoryProvider = receiptRepositoryProvider;
    this.splitReceiptRepositoryProvider = splitReceiptRepositoryProvider;
    this.unitOfWorkProvider = unitOfWorkProvider;
    this.receiptMapperProvider = receiptMapperProvider;
    this.receiptSplitMapperProvider = receiptSplitMapperProvider;
  }

  @Override
  public DiscardSplitReceiptCase get() {
    // Calls all eight providers, left to right, on every invocation. Because newInstance's
    // parameter types are all distinct, an ordering mistake here is a compile error.
    return newInstance(stateHolderProvider.get(), receiptProcessorProvider.get(), openReceiptRepositoryProvider.get(), receiptRepositoryProvider.get(), splitReceiptRepositoryProvider.get(), unitOfWorkProvider.get(), receiptMapperProvider.get(), receiptSplitMapperProvider.get());
  }

  // Wraps the providers without resolving them, so a provider that throws does so only once get is
  // called.
  public static DiscardSplitReceiptCaseFactory create(
      Provider<ProcessingOpenReceiptsStateHolder> stateHolderProvider,
      Provider<ReceiptProcessor> receiptProcessorProvider,
      Provider<MerchantRepository> openReceiptRepositoryProvider,
      Provider<ProcessingReceiptStateRepository> receiptRepositoryProvider,
      Provider<ReceiptDiscountCalculator> splitReceiptRepositoryProvider,
      Provider<TimeRepository> unitOfWorkProvider, Provider<TaskExecutor> receiptMapperProvider,
      Provider<SchedulerProvider> receiptSplitMapperProvider) {
    return new DiscardSplitReceiptCaseFactory(stateHolderProvider, receiptProcessorProvider, openReceiptRepositoryProvider, receiptRepositoryProvider, splitReceiptRepositoryProvider, unitOfWorkProvider, receiptMapperProvider, receiptSplitMapperProvider);
  }

  // Builds the case from already-resolved values. The order here must match the case constructor.
  public static DiscardSplitReceiptCase newInstance(
      ProcessingOpenReceiptsStateHolder stateHolder, ReceiptProcessor receiptProcessor,
      MerchantRepository openReceiptRepository, ProcessingReceiptStateRepository receiptRepository,
      ReceiptDiscountCalculator splitReceiptRepository, TimeRepository unitOfWork,
      TaskExecutor receiptMapper, SchedulerProvider receiptSplitMapper) {
    return new DiscardSplitReceiptCase(stateHolder, receiptProcessor, openReceiptRepository, receiptRepository, splitReceiptRepository, unitOfWork, receiptMapper, receiptSplitMapper);
  }
}
