/*
 * Creates AddNewSplitReceiptCase instances for Dagger from five providers: an open receipts state
 * holder, a ReceiptDiscountCalculator, a TimeRepository, a TaskExecutor and a SchedulerProvider.
 * create captures the providers, get resolves each one per call, and newInstance passes the values
 * to the case constructor in that fixed order.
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
public final class AddNewSplitReceiptCaseFactory implements Factory<AddNewSplitReceiptCase> {
  // Whether get receives a shared holder or a new one depends on how this provider is bound, not
  // on this factory.
  private final Provider<ProcessingOpenReceiptsStateHolder> openReceiptsStateHolderProvider;

  private final Provider<ReceiptDiscountCalculator> splitReceiptRepositoryProvider;

  private final Provider<TimeRepository> unitOfWorkProvider;

  private final Provider<TaskExecutor> receiptMapperProvider;

  private final Provider<SchedulerProvider> receiptSplitMapperProvider;

  // Only reachable through create. Holds the five providers in final fields.
  private AddNewSplitReceiptCaseFactory(
      Provider<ProcessingOpenReceiptsStateHolder> openReceiptsStateHolderProvider,
      Provider<ReceiptDiscountCalculator> splitReceiptRepositoryProvider,
      Provider<TimeRepository> unitOfWorkProvider, Provider<TaskExecutor> receiptMapperProvider,
      Provider<SchedulerProvider> receiptSplitMapperProvider) {
    this.openReceiptsStateHolderProvider = openReceiptsStateHolderProvider;
    this.splitReceiptRepositoryProvider = splitReceiptRepositoryProvider;
    this.unitOfWorkProvider = unitOfWorkProvider;
    this.receiptMapperProvider = receiptMapperProvider;
    this.receiptSplitMapperProvider = receiptSplitMapperProvider;
  }

  @Override
  public AddNewSplitReceiptCase get() {
    // Each call resolves all five providers afresh, so a provider that returns new objects yields
    // a case with its own dependencies.
    return newInstance(openReceiptsStateHolderProvider.get(), splitReceiptRepositoryProvider.get(), unitOfWorkProvider.get(), receiptMapperProvider.get(), receiptSplitMapperProvider.get());
  }

  // Static entry point that wraps the providers without resolving any of them.
  public static AddNewSplitReceiptCaseFactory create(
      Provider<ProcessingOpenReceiptsStateHolder> openReceiptsStateHolderProvider,
      Provider<ReceiptDiscountCalculator> splitReceiptRepositoryProvider,
      Provider<TimeRepository> unitOfWorkProvider, Provider<TaskExecutor> receiptMapperProvider,
      Provider<SchedulerProvider> receiptSplitMapperProvider) {
    return new AddNewSplitReceiptCaseFactory(openReceiptsStateHolderProvider, splitReceiptRepositoryProvider, unitOfWorkProvider, receiptMapperProvider, receiptSplitMapperProvider);
  }

  // Direct construction path shared with get. Keep its parameter order aligned with the case
  // constructor.
  public static AddNewSplitReceiptCase newInstance(
      ProcessingOpenReceiptsStateHolder openReceiptsStateHolder,
      ReceiptDiscountCalculator splitReceiptRepository, TimeRepository unitOfWork,
      TaskExecutor receiptMapper, SchedulerProvider receiptSplitMapper) {
    return new AddNewSplitReceiptCase(openReceiptsStateHolder, splitReceiptRepository, unitOfWork, receiptMapper, receiptSplitMapper);
  }
}
