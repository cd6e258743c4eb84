/*
 * Builds MoveItemsIntoSplitReceiptCase objects for Dagger from five providers whose types match
 * the add and edit split receipt factories. create keeps the providers, get resolves each once per
 * call, and newInstance passes the values to the case constructor. No value is cached, so every
 * get returns a new case.
 */
package com.valsalia.domain.interactor.splitreceipts;

import com.valsalia.domain.hibernation.holder.ProcessingOpenReceiptsStateHolder;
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
public final class MoveItemsIntoSplitReceiptCaseFactory implements Factory<MoveItemsIntoSplitReceiptCase> {
  private final Provider<ProcessingOpenReceiptsStateHolder> stateHolderProvider;

  // Holds the ReceiptDiscountCalculator provider, passed second to the case constructor.
  private final Provider<ReceiptDiscountCalculator> receiptRepositoryProvider;

  private final Provider<TimeRepository> unitOfWorkProvider;

  private final Provider<TaskExecutor> receiptMapperProvider;

  private final Provider<SchedulerProvider> receiptSplitMapperProvider;

  // Assigns the final fields once and does not invoke any provider.
  private MoveItemsIntoSplitReceiptCaseFactory(
      Provider<ProcessingOpenReceiptsStateHolder> stateHolderProvider,
      Provider<ReceiptDiscountCalculator> receiptRepositoryProvider,
      Provider<TimeRepository> unitOfWorkProvider, Provider<TaskExecutor> receiptMapperProvider,
      Provider<SchedulerProvider> receiptSplitMapperProvider) {
    this.stateHolderProvider = stateHolderProvider;
    this.receiptRepositoryProvider = receiptRepositoryProvider;
    this.unitOfWorkProvider = unitOfWorkProvider;
    this.receiptMapperProvider = receiptMapperProvider;
    this.receiptSplitMapperProvider = receiptSplitMapperProvider;
  }

  @Override
  public MoveItemsIntoSplitReceiptCase get() {
    // Argument order follows newInstance exactly. Since all five parameter types differ, a swapped
    // pair would not compile.
    return newInstance(stateHolderProvider.get(), receiptRepositoryProvider.get(), unitOfWorkProvider.get(), receiptMapperProvider.get(), receiptSplitMapperProvider.get());
  }

  // The only public way to get a factory, since the constructor is private.
  public static MoveItemsIntoSplitReceiptCaseFactory create(
      Provider<ProcessingOpenReceiptsStateHolder> stateHolderProvider,
      Provider<ReceiptDiscountCalculator> receiptRepositoryProvider,
      Provider<TimeRepository> unitOfWorkProvider, Provider<TaskExecutor> receiptMapperProvider,
      Provider<SchedulerProvider> receiptSplitMapperProvider) {
    return new MoveItemsIntoSplitReceiptCaseFactory(stateHolderProvider, receiptRepositoryProvider, unitOfWorkProvider, receiptMapperProvider, receiptSplitMapperProvider);
  }

  // Constructs the case directly, letting callers skip the providers. Keep the order the case
  // constructor expects.
  public static MoveItemsIntoSplitReceiptCase newInstance(
      ProcessingOpenReceiptsStateHolder stateHolder, ReceiptDiscountCalculator receiptRepository,
      TimeRepository unitOfWork, TaskExecutor receiptMapper, SchedulerProvider receiptSplitMapper) {
    return new MoveItemsIntoSplitReceiptCase(stateHolder, receiptRepository, unitOfWork, receiptMapper, receiptSplitMapper);
  }
}
