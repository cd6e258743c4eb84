/*
 * Hands Dagger EditSplitReceiptCase objects built from the same five dependency types as the add
 * and move factories: a state holder, a ReceiptDiscountCalculator, a TimeRepository, a
 * TaskExecutor and a SchedulerProvider. create stores the providers, get resolves them in that
 * order, and newInstance calls the case constructor. The factory holds no mutable state.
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
public final class EditSplitReceiptCaseFactory implements Factory<EditSplitReceiptCase> {
  // Provider of the state holder passed first. It is read only inside get.
  private final Provider<ProcessingOpenReceiptsStateHolder> stateHolderProvider;

  private final Provider<ReceiptDiscountCalculator> splitReceiptRepositoryProvider;

  private final Provider<TimeRepository> unitOfWorkProvider;

  private final Provider<TaskExecutor> receiptMapperProvider;

  private final Provider<SchedulerProvider> receiptSplitMapperProvider;

  // Private; create is the public route to an instance.
  private EditSplitReceiptCaseFactory(
      Provider<ProcessingOpenReceiptsStateHolder> stateHolderProvider,
      Provider<ReceiptDiscountCalculator> splitReceiptRepositoryProvider,
      Provider<TimeRepository> unitOfWorkProvider, Provider<TaskExecutor> receiptMapperProvider,
      Provider<SchedulerProvider> receiptSplitMapperProvider) {
    this.stateHolderProvider = stateHolderProvider;
    this.splitReceiptRepositoryProvider = splitReceiptRepositoryProvider;
    this.unitOfWorkProvider = unitOfWorkProvider;
    this.receiptMapperProvider = receiptMapperProvider;
    this.receiptSplitMapperProvider = receiptSplitMapperProvider;
  }

  @Override
  public EditSplitReceiptCase get() {
    // Two calls here mean ten provider calls and two separate cases. This factory reuses nothing
    // between calls.
    return newInstance(stateHolderProvider.get(), splitReceiptRepositoryProvider.get(), unitOfWorkProvider.get(), receiptMapperProvider.get(), receiptSplitMapperProvider.get());
  }

  // Calls no provider, so building the factory has no effect on the dependencies.
  public static EditSplitReceiptCaseFactory create(
      Provider<ProcessingOpenReceiptsStateHolder> stateHolderProvider,
      Provider<ReceiptDiscountCalculator> splitReceiptRepositoryProvider,
      Provider<TimeRepository> unitOfWorkProvider, Provider<TaskExecutor> receiptMapperProvider,
      Provider<SchedulerProvider> receiptSplitMapperProvider) {
    return new EditSplitReceiptCaseFactory(stateHolderProvider, splitReceiptRepositoryProvider, unitOfWorkProvider, receiptMapperProvider, receiptSplitMapperProvider);
  }

  // When dependencies change, keep this signature and the case constructor in the same order.
  public static EditSplitReceiptCase newInstance(ProcessingOpenReceiptsStateHolder stateHolder,
      ReceiptDiscountCalculator splitReceiptRepository, TimeRepository unitOfWork,
      TaskExecutor receiptMapper, SchedulerProvider receiptSplitMapper) {
    return new EditSplitReceiptCase(stateHolder, splitReceiptRepository, unitOfWork, receiptMapper, receiptSplitMapper);
  }
}
