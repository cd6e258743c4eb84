/*
 * Supplies SelectSplitReceiptItem objects from the open-receipts state holder, a discount
 * calculator, a clock source, a task executor and a permission source. create stores the five
 * providers without resolving them. Every get() then queries each one and returns a new selector
 * built from the results. newInstance builds one from values the caller passes directly.
 */
package com.valsalia.domain.interactor.splitreceipts;

import com.valsalia.domain.hibernation.holder.ProcessingOpenReceiptsStateHolder;
import com.valsalia.domain.repository.ClockSource;

import dagger.internal.Factory;
import dagger.internal.Provider;

import pricing.ReceiptDiscountCalculator;
import threading2.PermissionSource;
import threading2.TaskExecutor;

public final class ProcessingOpenReceiptsAltCaseFactory implements Factory<SelectSplitReceiptItem> {
  /**
   * Because the provider is stored, the holder is looked up again on every get(). Any state shared
   * between selections and the other split-receipt cases comes from what this provider returns.
   */
  private final Provider<ProcessingOpenReceiptsStateHolder> holderProvider;

  private final Provider<ReceiptDiscountCalculator> receiptDiscountCalculatorProvider;

  private final Provider<ClockSource> clockSourceProvider;

  private final Provider<TaskExecutor> taskExecutorProvider;

  private final Provider<PermissionSource> permissionSourceProvider;

  /**
   * The constructor is private and checks no argument, so a null provider throws a
   * NullPointerException only when get() reaches it.
   */
  private ProcessingOpenReceiptsAltCaseFactory(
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
  public SelectSplitReceiptItem get() {
    // Providers are queried left to right in the constructor's parameter order. A failing provider
    // stops construction and leaves the remaining ones unqueried.
    return new SelectSplitReceiptItem(
        holderProvider.get(),
        receiptDiscountCalculatorProvider.get(),
        clockSourceProvider.get(),
        taskExecutorProvider.get(),
        permissionSourceProvider.get());
  }

  /**
   * Resolution is deferred, so this can run before the dependencies exist.
   */
  public static ProcessingOpenReceiptsAltCaseFactory create(
      Provider<ProcessingOpenReceiptsStateHolder> holderProvider,
      Provider<ReceiptDiscountCalculator> receiptDiscountCalculatorProvider,
      Provider<ClockSource> clockSourceProvider,
      Provider<TaskExecutor> taskExecutorProvider,
      Provider<PermissionSource> permissionSourceProvider) {
    return new ProcessingOpenReceiptsAltCaseFactory(
        holderProvider,
        receiptDiscountCalculatorProvider,
        clockSourceProvider,
        taskExecutorProvider,
        permissionSourceProvider);
  }

  /**
   * Builds a selector from ready values without any provider. Each call returns a separate object.
   */
  public static SelectSplitReceiptItem newInstance(
      ProcessingOpenReceiptsStateHolder holder,
      ReceiptDiscountCalculator receiptDiscountCalculator,
      ClockSource clockSource,
      TaskExecutor taskExecutor,
      PermissionSource permissionSource) {
    return new SelectSplitReceiptItem(holder, receiptDiscountCalculator, clockSource, taskExecutor, permissionSource);
  }
}
