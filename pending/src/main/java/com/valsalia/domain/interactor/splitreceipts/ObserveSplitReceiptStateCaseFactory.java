/*
 * Supplies ObserveSplitReceiptStateAndCreateItIfNecessaryCase objects built from seven
 * dependencies, either through stored providers or from values the caller already has. create only
 * stores the seven providers and resolves none of them. Each later get() asks every provider for a
 * value and hands the results to a new case object. newInstance skips the providers and takes the
 * seven values directly, so both paths end in the same constructor.
 */
package com.valsalia.domain.interactor.splitreceipts;

import com.valsalia.domain.hibernation.holder.ProcessingOpenReceiptsStateHolder;
import com.valsalia.domain.printer.pool.PrinterPool;
import com.valsalia.domain.repository.ClockSource;
import com.valsalia.domain.repository.RewardRedemptionRepository;

import dagger.internal.Factory;
import dagger.internal.Provider;

import pricing.ReceiptDiscountCalculator;
import threading2.PermissionSource;
import threading2.TaskExecutor;

public final class ObserveSplitReceiptStateCaseFactory implements Factory<ObserveSplitReceiptStateAndCreateItIfNecessaryCase> {
  /**
   * Providers are kept rather than their values, so every get() queries each one again. Whether
   * the case objects then share one holder or each get their own is decided by the provider, not
   * by this factory.
   */
  private final Provider<ProcessingOpenReceiptsStateHolder> holderProvider;

  private final Provider<RewardRedemptionRepository> rewardRedemptionRepositoryProvider;

  private final Provider<PrinterPool> printerPoolProvider;

  private final Provider<ReceiptDiscountCalculator> receiptDiscountCalculatorProvider;

  private final Provider<ClockSource> clockSourceProvider;

  private final Provider<TaskExecutor> taskExecutorProvider;

  private final Provider<PermissionSource> permissionSourceProvider;

  /**
   * The constructor is private, so instances come only from create. The arguments are stored
   * without a null check, so a null provider throws a NullPointerException at the first get()
   * rather than here.
   */
  private ObserveSplitReceiptStateCaseFactory(
      Provider<ProcessingOpenReceiptsStateHolder> holderProvider,
      Provider<RewardRedemptionRepository> rewardRedemptionRepositoryProvider,
      Provider<PrinterPool> printerPoolProvider,
      Provider<ReceiptDiscountCalculator> receiptDiscountCalculatorProvider,
      Provider<ClockSource> clockSourceProvider,
      Provider<TaskExecutor> taskExecutorProvider,
      Provider<PermissionSource> permissionSourceProvider) {
    this.holderProvider = holderProvider;
    this.rewardRedemptionRepositoryProvider = rewardRedemptionRepositoryProvider;
    this.printerPoolProvider = printerPoolProvider;
    this.receiptDiscountCalculatorProvider = receiptDiscountCalculatorProvider;
    this.clockSourceProvider = clockSourceProvider;
    this.taskExecutorProvider = taskExecutorProvider;
    this.permissionSourceProvider = permissionSourceProvider;
  }

  @Override
  public ObserveSplitReceiptStateAndCreateItIfNecessaryCase get() {
    // Java evaluates arguments left to right, so the providers are queried in this order. If one
    // throws, no case is built and the providers after it are never asked. The argument order must
    // follow the case constructor's parameter list. Each call returns a new case object.
    return new ObserveSplitReceiptStateAndCreateItIfNecessaryCase(
        holderProvider.get(),
        rewardRedemptionRepositoryProvider.get(),
        printerPoolProvider.get(),
        receiptDiscountCalculatorProvider.get(),
        clockSourceProvider.get(),
        taskExecutorProvider.get(),
        permissionSourceProvider.get());
  }

  /**
   * Only wraps the providers in a new factory and resolves nothing. It can therefore be called
   * before the providers are able to supply values.
   */
  public static ObserveSplitReceiptStateCaseFactory create(
      Provider<ProcessingOpenReceiptsStateHolder> holderProvider,
      Provider<RewardRedemptionRepository> rewardRedemptionRepositoryProvider,
      Provider<PrinterPool> printerPoolProvider,
      Provider<ReceiptDiscountCalculator> receiptDiscountCalculatorProvider,
      Provider<ClockSource> clockSourceProvider,
      Provider<TaskExecutor> taskExecutorProvider,
      Provider<PermissionSource> permissionSourceProvider) {
    return new ObserveSplitReceiptStateCaseFactory(
        holderProvider,
        rewardRedemptionRepositoryProvider,
        printerPoolProvider,
        receiptDiscountCalculatorProvider,
        clockSourceProvider,
        taskExecutorProvider,
        permissionSourceProvider);
  }

  /**
   * Builds a case straight from already resolved values, without any provider. Each call yields a
   * separate object, and any sharing comes from the values passed in.
   */
  public static ObserveSplitReceiptStateAndCreateItIfNecessaryCase newInstance(
      ProcessingOpenReceiptsStateHolder holder,
      RewardRedemptionRepository rewardRedemptionRepository,
      PrinterPool printerPool,
      ReceiptDiscountCalculator receiptDiscountCalculator,
      ClockSource clockSource,
      TaskExecutor taskExecutor,
      PermissionSource permissionSource) {
    return new ObserveSplitReceiptStateAndCreateItIfNecessaryCase(holder, rewardRedemptionRepository, printerPool, receiptDiscountCalculator, clockSource, taskExecutor, permissionSource);
  }
}
