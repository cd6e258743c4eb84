/*
 * Builds SelectSplitReceiptItemStateCase objects from five dependency providers as a Dagger
 * Factory. create wraps the providers, get resolves each of them, and newInstance calls the case
 * constructor with the results. The only state is the five final provider references, so every get
 * call yields a new case.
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
public final class SelectSplitReceiptItemStateCaseFactory implements Factory<SelectSplitReceiptItemStateCase> {
  // Holds the state holder provider. Like the other four fields, it is read only inside get and
  // never at construction.
  private final Provider<ProcessingOpenReceiptsStateHolder> stateHolderProvider;

  private final Provider<ReceiptDiscountCalculator> openReceiptRepositoryProvider;

  private final Provider<TimeRepository> unitOfWorkProvider;

  private final Provider<TaskExecutor> receiptMapperProvider;

  private final Provider<SchedulerProvider> receiptSplitMapperProvider;

  // Private, so create is the only way in. Arguments are stored without null checks, so a null
  // provider surfaces as a NullPointerException at the first get rather than here.
  private SelectSplitReceiptItemStateCaseFactory(
      Provider<ProcessingOpenReceiptsStateHolder> stateHolderProvider,
      Provider<ReceiptDiscountCalculator> openReceiptRepositoryProvider,
      Provider<TimeRepository> unitOfWorkProvider, Provider<TaskExecutor> receiptMapperProvider,
      Provider<SchedulerProvider> receiptSplitMapperProvider) {
    this.stateHolderProvider = stateHolderProvider;
    this.openReceiptRepositoryProvider = openReceiptRepositoryProvider;
    this.unitOfWorkProvider = unitOfWorkProvider;
    this.receiptMapperProvider = receiptMapperProvider;
    this.receiptSplitMapperProvider = receiptSplitMapperProvider;
  }

  @Override
  public SelectSplitReceiptItemStateCase get() {
    // Java evaluates these get calls left to right, so the providers are resolved in field order.
    // Calling get twice resolves each provider twice and returns two distinct cases.
    return newInstance(stateHolderProvider.get(), openReceiptRepositoryProvider.get(), unitOfWorkProvider.get(), receiptMapperProvider.get(), receiptSplitMapperProvider.get());
  }

  public static SelectSplitReceiptItemStateCaseFactory create(
      Provider<ProcessingOpenReceiptsStateHolder> stateHolderProvider,
      Provider<ReceiptDiscountCalculator> openReceiptRepositoryProvider,
      Provider<TimeRepository> unitOfWorkProvider, Provider<TaskExecutor> receiptMapperProvider,
      Provider<SchedulerProvider> receiptSplitMapperProvider) {
    return new SelectSplitReceiptItemStateCaseFactory(stateHolderProvider, openReceiptRepositoryProvider, unitOfWorkProvider, receiptMapperProvider, receiptSplitMapperProvider);
  }

  // Lets callers that already hold the five dependencies skip the providers. The argument order
  // must match the case constructor's.
  public static SelectSplitReceiptItemStateCase newInstance(
      ProcessingOpenReceiptsStateHolder stateHolder, ReceiptDiscountCalculator openReceiptRepository,
      TimeRepository unitOfWork, TaskExecutor receiptMapper, SchedulerProvider receiptSplitMapper) {
    return new SelectSplitReceiptItemStateCase(stateHolder, openReceiptRepository, unitOfWork, receiptMapper, receiptSplitMapper);
  }
}
