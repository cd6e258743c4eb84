/*
 * Supplies RemoveSplitReceipt objects from five dependencies: the open-receipts state holder, a
 * discount calculator, a clock source, a task executor and a permission source. create stores the
 * providers without resolving them. Each get() queries all five in turn and builds a new
 * RemoveSplitReceipt. newInstance does the same from values the caller already holds.
 */
package com.valsalia.domain.interactor.splitreceipts;

import com.valsalia.domain.hibernation.holder.ProcessingOpenReceiptsStateHolder;
import com.valsalia.domain.repository.ClockSource;

import dagger.internal.Factory;
import dagger.internal.Provider;

import pricing.ReceiptDiscountCalculator;
import threading2.PermissionSource;
import threading2.TaskExecutor;

public final class OpenReceiptsStateCaseFactory implements Factory<RemoveSplitReceipt> {
  /**
   * Only the provider is held, so the holder is fetched anew on each get(). Whether removals see
   * one shared state depends on what this provider returns.
   */
  private final Provider<ProcessingOpenReceiptsStateHolder> holderProvider;

  private final Provider<ReceiptDiscountCalculator> receiptDiscountCalculatorProvider;

  private final Provider<ClockSource> clockSourceProvider;

  private final Provider<TaskExecutor> taskExecutorProvider;

  private final Provider<PermissionSource> permissionSourceProvider;

  /**
   * The constructor is private and does no null check, so a missing provider fails only when get()
   * first uses it.
   */
  private OpenReceiptsStateCaseFactory(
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
  public RemoveSplitReceipt get() {
    // Providers are asked left to right in the constructor's parameter order. A provider that
    // throws stops construction before the ones after it run.
    return new RemoveSplitReceipt(
        holderProvider.get(),
        receiptDiscountCalculatorProvider.get(),
        clockSourceProvider.get(),
        taskExecutorProvider.get(),
        permissionSourceProvider.get());
  }

  /**
   * The providers are stored unresolved, so this is safe to call while the dependency graph is
   * still being assembled.
   */
  public static OpenReceiptsStateCaseFactory create(
      Provider<ProcessingOpenReceiptsStateHolder> holderProvider,
      Provider<ReceiptDiscountCalculator> receiptDiscountCalculatorProvider,
      Provider<ClockSource> clockSourceProvider,
      Provider<TaskExecutor> taskExecutorProvider,
      Provider<PermissionSource> permissionSourceProvider) {
    return new OpenReceiptsStateCaseFactory(
        holderProvider,
        receiptDiscountCalculatorProvider,
        clockSourceProvider,
        taskExecutorProvider,
        permissionSourceProvider);
  }

  /**
   * Bypasses the providers, so the caller's exact instances go into the new RemoveSplitReceipt.
   */
  public static RemoveSplitReceipt newInstance(
      ProcessingOpenReceiptsStateHolder holder,
      ReceiptDiscountCalculator receiptDiscountCalculator,
      ClockSource clockSource,
      TaskExecutor taskExecutor,
      PermissionSource permissionSource) {
    return new RemoveSplitReceipt(holder, receiptDiscountCalculator, clockSource, taskExecutor, permissionSource);
  }
}
