/*
 * Supplies GetSplitReceiptByIdCase instances from three providers: the open receipts state holder,
 * a TaskExecutor and a SchedulerProvider. get resolves all three on each call and newInstance
 * constructs the case, so each request yields a new object.
 */
package com.valsalia.domain.interactor.splitreceipts;

import com.valsalia.domain.hibernation.holder.ProcessingOpenReceiptsStateHolder;

import concurrent.SchedulerProvider;
import concurrent.TaskExecutor;

import dagger.internal.Factory;
import dagger.internal.Provider;

@SuppressWarnings({
    "unchecked",
    "rawtypes",
    "KotlinInternal",
    "KotlinInternalInJava",
    "cast"
})
public final class GetSplitReceiptByIdCaseFactory implements Factory<GetSplitReceiptByIdCase> {
  // The state holder is the only receipt-related input to this case; no repository or
  // TimeRepository is injected.
  private final Provider<ProcessingOpenReceiptsStateHolder> stateHolderProvider;

  private final Provider<TaskExecutor> receiptMapperProvider;

  private final Provider<SchedulerProvider> receiptSplitMapperProvider;

  // Stores the providers. A null one fails only when get calls it.
  private GetSplitReceiptByIdCaseFactory(
      Provider<ProcessingOpenReceiptsStateHolder> stateHolderProvider,
      Provider<TaskExecutor> receiptMapperProvider,
      Provider<SchedulerProvider> receiptSplitMapperProvider) {
    this.stateHolderProvider = stateHolderProvider;
    this.receiptMapperProvider = receiptMapperProvider;
    this.receiptSplitMapperProvider = receiptSplitMapperProvider;
  }

  @Override
  public GetSplitReceiptByIdCase get() {
    // Providers are called in field order: state holder, executor, then scheduler provider.
    return newInstance(stateHolderProvider.get(), receiptMapperProvider.get(), receiptSplitMapperProvider.get());
  }

  public static GetSplitReceiptByIdCaseFactory create(
      Provider<ProcessingOpenReceiptsStateHolder> stateHolderProvider,
      Provider<TaskExecutor> receiptMapperProvider,
      Provider<SchedulerProvider> receiptSplitMapperProvider) {
    return new GetSplitReceiptByIdCaseFactory(stateHolderProvider, receiptMapperProvider, receiptSplitMapperProvider);
  }

  // Direct path for callers that already hold the three values.
  public static GetSplitReceiptByIdCase newInstance(ProcessingOpenReceiptsStateHolder stateHolder,
      TaskExecutor receiptMapper, SchedulerProvider receiptSplitMapper) {
    return new GetSplitReceiptByIdCase(stateHolder, receiptMapper, receiptSplitMapper);
  }
}
