/*
 * Supplies MoveItemsIntoSplitReceiptCase objects from the open-receipts state holder, a discount
 * calculator, a clock source, a task executor and a permission source. create stores the five
 * providers unresolved. Each get() queries every provider and returns a fresh case built from
 * their results. newInstance takes the five values directly for callers that already hold them.
 */
package com.valsalia.domain.interactor.splitreceipts;

import com.valsalia.domain.hibernation.holder.ProcessingOpenReceiptsStateHolder;
import com.valsalia.domain.repository.ClockSource;

import dagger.internal.Factory;
import dagger.internal.Provider;

import pricing.ReceiptDiscountCalculator;
import threading2.PermissionSource;
import threading2.TaskExecutor;

public final class ProcessingOpenReceiptsCaseFactory implements Factory<MoveItemsIntoSplitReceiptCase> {
  /**
   * Storing the provider instead of a holder means each created case receives whatever the
   * provider yields at that moment. Shared state between cases relies on that provider's scoping.
   */
  private final Provider<ProcessingOpenReceiptsStateHolder> holderProvider;

  private final Provider<ReceiptDiscountCalculator> receiptDiscountCalculatorProvider;

  private final Provider<ClockSource> clockSourceProvider;

  private final Provider<TaskExecutor> taskExecutorProvider;

  private final Provider<PermissionSource> permissionSourceProvider;

  /**
   * The constructor is private, so construction goes through create. No argument is checked, so a
   * null provider surfaces only inside get().
   */
  private ProcessingOpenReceiptsCaseFactory(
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
  public MoveItemsIntoSplitReceiptCase get() {
    // Providers are queried in argument order. An exception from one leaves no partial case object
    // and skips the remaining providers. Every call builds a new instance.
    return new MoveItemsIntoSplitReceiptCase(
        holderProvider.get(),
        receiptDiscountCalculatorProvider.get(),
        clockSourceProvider.get(),
        taskExecutorProvider.get(),
        permissionSourceProvider.get());
  }

  /**
   * Nothing is resolved here, so the factory can be created before any of its dependencies are
   * able to supply values.
   */
  public static ProcessingOpenReceiptsCaseFactory create(
      Provider<ProcessingOpenReceiptsStateHolder> holderProvider,
      Provider<ReceiptDiscountCalculator> receiptDiscountCalculatorProvider,
      Provider<ClockSource> clockSourceProvider,
      Provider<TaskExecutor> taskExecutorProvider,
      Provider<PermissionSource> permissionSourceProvider) {
    return new ProcessingOpenReceiptsCaseFactory(
        holderProvider,
        receiptDiscountCalculatorProvider,
        clockSourceProvider,
        taskExecutorProvider,
        permissionSourceProvider);
  }

  /**
   * Creates the case from ready values, skipping the providers entirely.
   */
  public static MoveItemsIntoSplitReceiptCase newInstance(
      ProcessingOpenReceiptsStateHolder holder,
      ReceiptDiscountCalculator receiptDiscountCalculator,
      ClockSource clockSource,
      TaskExecutor taskExecutor,
      PermissionSource permissionSource) {
    return new MoveItemsIntoSplitReceiptCase(holder, receiptDiscountCalculator, clockSource, taskExecutor, permissionSource);
  }
}
