/*
 * Builds ObserveReceiptButtonsStateCase objects for Dagger. It has seven providers, for
 * ReceiptRepository2, UseShiftHolder, ShiftPaymentRepository, the processing-receipt state
 * repository, a ProductStockProcessor, a TaskExecutor and a SchedulerProvider. create() captures
 * them via the private constructor. Each get() resolves all seven left to right and hands the
 * values to newInstance(), which calls the use-case constructor, so the constructor, get() and
 * newInstance() must keep one parameter order.
 */
package com.valsalia.domain.interactor.sale;

import com.valsalia.domain.interactor.processor.ProductStockProcessor;
import com.valsalia.domain.repository.ProcessingReceiptStateRepository;
import com.valsalia.domain.repository.ReceiptRepository2;
import com.valsalia.domain.repository.ShiftPaymentRepository;
import com.valsalia.domain.repository.UseShiftHolder;

import dagger.internal.Factory;
import dagger.internal.Provider;

import concurrent.SchedulerProvider;
import concurrent.TaskExecutor;

public final class ObserveReceiptButtonsStateCaseFactory implements Factory<ObserveReceiptButtonsStateCase> {
  /**
   * Supplies a ReceiptRepository2; it is the first constructor argument.
   */
  private final Provider<ReceiptRepository2> receiptRepository2Provider;

  /**
   * Supplies the UseShiftHolder, which sits second, followed by the ShiftPaymentRepository
   * provider.
   */
  private final Provider<UseShiftHolder> useShiftHolderProvider;

  private final Provider<ShiftPaymentRepository> shiftPaymentRepositoryProvider;

  private final Provider<ProcessingReceiptStateRepository> processingReceiptStateRepositoryProvider;

  /**
   * Supplies the ProductStockProcessor from the processor package, passed fifth, just before the
   * executor and scheduler.
   */
  private final Provider<ProductStockProcessor> productStockProcessorProvider;

  private final Provider<TaskExecutor> taskExecutorProvider;

  private final Provider<SchedulerProvider> schedulerProviderProvider;

  /**
   * Only stores the seven providers; none is called here, so creating the factory does not create
   * any dependency.
   */
  private ObserveReceiptButtonsStateCaseFactory(
      Provider<ReceiptRepository2> receiptRepository2Provider,
      Provider<UseShiftHolder> useShiftHolderProvider,
      Provider<ShiftPaymentRepository> shiftPaymentRepositoryProvider,
      Provider<ProcessingReceiptStateRepository> processingReceiptStateRepositoryProvider,
      Provider<ProductStockProcessor> productStockProcessorProvider,
      Provider<TaskExecutor> taskExecutorProvider,
      Provider<SchedulerProvider> schedulerProviderProvider) {
    this.receiptRepository2Provider = receiptRepository2Provider;
    this.useShiftHolderProvider = useShiftHolderProvider;
    this.shiftPaymentRepositoryProvider = shiftPaymentRepositoryProvider;
    this.processingReceiptStateRepositoryProvider = processingReceiptStateRepositoryProvider;
    this.productStockProcessorProvider = productStockProcessorProvider;
    this.taskExecutorProvider = taskExecutorProvider;
    this.schedulerProviderProvider = schedulerProviderProvider;
  }

  /**
   * Seven lookups per call with no caching. Two calls perform fourteen lookups and return two
   * distinct ObserveReceiptButtonsStateCase objects, and a throwing provider stops the call before
   * later providers run.
   */
  @Override
  public ObserveReceiptButtonsStateCase get() {
    return newInstance(receiptRepository2Provider.get(), useShiftHolderProvider.get(), shiftPaymentRepositoryProvider.get(), processingReceiptStateRepositoryProvider.get(), productStockProcessorProvider.get(), taskExecutorProvider.get(), schedulerProviderProvider.get());
  }

  /**
   * Public static creator; it passes the providers to the private constructor in the same order.
   */
  public static ObserveReceiptButtonsStateCaseFactory create(
      Provider<ReceiptRepository2> receiptRepository2Provider,
      Provider<UseShiftHolder> useShiftHolderProvider,
      Provider<ShiftPaymentRepository> shiftPaymentRepositoryProvider,
      Provider<ProcessingReceiptStateRepository> processingReceiptStateRepositoryProvider,
      Provider<ProductStockProcessor> productStockProcessorProvider,
      Provider<TaskExecutor> taskExecutorProvider,
      Provider<SchedulerProvider> schedulerProviderProvider) {
    return new ObserveReceiptButtonsStateCaseFactory(receiptRepository2Provider, useShiftHolderProvider, shiftPaymentRepositoryProvider, processingReceiptStateRepositoryProvider, productStockProcessorProvider, taskExecutorProvider, schedulerProviderProvider);
  }

  /**
   * Builds the use case from seven already resolved values without Dagger. The parameter types are
   * all distinct, so a misordered call does not compile.
   */
  public static ObserveReceiptButtonsStateCase newInstance(
      ReceiptRepository2 receiptRepository2, UseShiftHolder useShiftHolder,
      ShiftPaymentRepository shiftPaymentRepository,
      ProcessingReceiptStateRepository processingReceiptStateRepository,
      ProductStockProcessor productStockProcessor, TaskExecutor taskExecutor,
      SchedulerProvider schedulerProvider) {
    return new ObserveReceiptButtonsStateCase(receiptRepository2, useShiftHolder, shiftPaymentRepository, processingReceiptStateRepository, productStockProcessor, taskExecutor, schedulerProvider);
  }
}
