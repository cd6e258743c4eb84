/*
 * Supplies EditSplitReceipt objects from the open-receipts state holder, a discount calculator, a
 * clock source, a task executor and a permission source. create keeps the five providers
 * unresolved, and each get() pulls a value from every provider to build a new editor. newInstance
 * constructs one from values supplied directly by the caller.
 */
package com.valsalia.domain.interactor.splitreceipts;

import com.valsalia.domain.hibernation.holder.ProcessingOpenReceiptsStateHolder;
import com.valsalia.domain.repository.ClockSource;

import dagger.internal.Factory;
import dagger.internal.Provider;

import pricing.ReceiptDiscountCalculator;
import threading2.PermissionSource;
import threading2.TaskExecutor;

public final class SplitReceiptsStateCaseFactory implements Factory<EditSplitReceipt> {
  /**
   * Keeping providers defers resolution to get(), so each editor gets the provider's current
   * instance. Whether edits share one holder with other cases depends on the provider.
   */
  private final Provider<ProcessingOpenReceiptsStateHolder> holderProvider;

  private final Provider<ReceiptDiscountCalculator> receiptDiscountCalculatorProvider;

  private final Provider<ClockSource> clockSourceProvider;

  private final Provider<TaskExecutor> taskExecutorProvider;

  private final Provider<PermissionSource> permissionSourceProvider;

  /**
   * The constructor is private, so create is the only way in. Arguments are stored unchecked, so a
   * null provider fails later in get().
   */
  private SplitReceiptsStateCaseFactory(
      Provider<ProcessingOpenReceiptsStateHolder> holderProvider,
      Provider<ReceiptDiscountCalculator> receiptDiscountCalculatorProvider,
      Provider<ClockSource> clockSourceProvider,
      Provider<TaskExecutor> taskExecutorProvider,
      Provider<PermissionSource> permissionSourceProvider) {
    this.holderProvider = holderProvider;
    this.receiptDiscountCalculatorProvider = receiptDiscountCalculatorProvider;
    this.clockSourceProvider = clockSourceProvider;
    this.taskExecutorProvider = taskExecutorProvider;
    this.permissionSourceProvider = permissionSourceProvider;
  }

  @Override
  public EditSplitReceipt get() {
    // Providers are evaluated in parameter order, and one that throws prevents the editor from
    // being built. Each call returns a distinct EditSplitReceipt.
    return new EditSplitReceipt(
        holderProvider.get(),
        receiptDiscountCalculatorProvider.get(),
        clockSourceProvider.get(),
        taskExecutorProvider.get(),
        permissionSourceProvider.get());
  }

  /**
   * Only wraps the providers. No dependency is created until get() runs.
   */
  public static SplitReceiptsStateCaseFactory create(
      Provider<ProcessingOpenReceiptsStateHolder> holderProvider,
      Provider<ReceiptDiscountCalculator> receiptDiscountCalculatorProvider,
      Provider<ClockSource> clockSourceProvider,
      Provider<TaskExecutor> taskExecutorProvider,
      Provider<PermissionSource> permissionSourceProvider) {
    return new SplitReceiptsStateCaseFactory(
        holderProvider,
        receiptDiscountCalculatorProvider,
        clockSourceProvider,
        taskExecutorProvider,
        permissionSourceProvider);
  }

  /**
   * Skips providers and passes the given instances straight to the constructor.
   */
  public static EditSplitReceipt newInstance(
      ProcessingOpenReceiptsStateHolder holder,
      ReceiptDiscountCalculator receiptDiscountCalculator,
      ClockSource clockSource,
      TaskExecutor taskExecutor,
      PermissionSource permissionSource) {
    return new EditSplitReceipt(holder, receiptDiscountCalculator, clockSource, taskExecutor, permissionSource);
  }
}
