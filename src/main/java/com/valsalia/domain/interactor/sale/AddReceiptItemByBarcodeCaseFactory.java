/*
 * Provides AddReceiptItemByBarcodeCase instances to Dagger. It keeps seven providers: product and
 * processing-receipt state repositories, a ReceiptDiscountCalculator, a ReceiptProcessor, the
 * owner profile repository, a TaskExecutor and a SchedulerProvider. create() captures them without
 * resolving any. Each get() resolves all seven in that order and hands them to newInstance(),
 * which invokes the use-case constructor, so the three methods must list the dependencies in the
 * same order.
 */
package com.valsalia.domain.interactor.sale;

import com.valsalia.domain.interactor.processor.ReceiptProcessor;
import com.valsalia.domain.repository.OwnerProfileRepository;
import com.valsalia.domain.repository.ProcessingReceiptStateRepository;
import com.valsalia.domain.repository.ProductRepository;

import dagger.internal.Factory;
import dagger.internal.Provider;

import pricing.ReceiptDiscountCalculator;

import concurrent.SchedulerProvider;
import concurrent.TaskExecutor;

public final class AddReceiptItemByBarcodeCaseFactory implements Factory<AddReceiptItemByBarcodeCase> {
  private final Provider<ProductRepository> productRepositoryProvider;

  private final Provider<ProcessingReceiptStateRepository> processingReceiptStateRepositoryProvider;

  private final Provider<ReceiptDiscountCalculator> saleReceiptCalculatorProvider;

  /**
   * Supplies the ReceiptProcessor from the processor package. It is the fourth constructor
   * argument.
   */
  private final Provider<ReceiptProcessor> receiptProcessorProvider;

  /**
   * The owner profile repository provider is what this factory adds over
   * AddReceiptItemCaseFactory. It is the fifth argument, just before the executor.
   */
  private final Provider<OwnerProfileRepository> ownerProfileRepositoryProvider;

  private final Provider<TaskExecutor> taskExecutorProvider;

  private final Provider<SchedulerProvider> schedulerProviderProvider;

  /**
   * Private; callers go through create(). The seven assignments only record providers, so building
   * the factory has no side effects on the dependencies.
   */
  private AddReceiptItemByBarcodeCaseFactory(
      Provider<ProductRepository> productRepositoryProvider,
      Provider<ProcessingReceiptStateRepository> processingReceiptStateRepositoryProvider,
      Provider<ReceiptDiscountCalculator> saleReceiptCalculatorProvider,
      Provider<ReceiptProcessor> receiptProcessorProvider,
      Provider<OwnerProfileRepository> ownerProfileRepositoryProvider,
      Provider<TaskExecutor> taskExecutorProvider,
      Provider<SchedulerProvider> schedulerProviderProvider) {
    this.productRepositoryProvider = productRepositoryProvider;
    this.processingReceiptStateRepositoryProvider = processingReceiptStateRepositoryProvider;
    this.saleReceiptCalculatorProvider = saleReceiptCalculatorProvider;
    this.receiptProcessorProvider = receiptProcessorProvider;
    this.ownerProfileRepositoryProvider = ownerProfileRepositoryProvider;
    this.taskExecutorProvider = taskExecutorProvider;
    this.schedulerProviderProvider = schedulerProviderProvider;
  }

  /**
   * Seven lookups per call, performed left to right. Calling get() twice performs fourteen lookups
   * and returns two distinct AddReceiptItemByBarcodeCase objects.
   */
  @Override
  public AddReceiptItemByBarcodeCase get() {
    return newInstance(productRepositoryProvider.get(), processingReceiptStateRepositoryProvider.get(), saleReceiptCalculatorProvider.get(), receiptProcessorProvider.get(), ownerProfileRepositoryProvider.get(), taskExecutorProvider.get(), schedulerProviderProvider.get());
  }

  /**
   * Static factory method used by the Dagger wiring; it returns a new factory on each call.
   */
  public static AddReceiptItemByBarcodeCaseFactory create(
      Provider<ProductRepository> productRepositoryProvider,
      Provider<ProcessingReceiptStateRepository> processingReceiptStateRepositoryProvider,
      Provider<ReceiptDiscountCalculator> saleReceiptCalculatorProvider,
      Provider<ReceiptProcessor> receiptProcessorProvider,
      Provider<OwnerProfileRepository> ownerProfileRepositoryProvider,
      Provider<TaskExecutor> taskExecutorProvider,
      Provider<SchedulerProvider> schedulerProviderProvider) {
    return new AddReceiptItemByBarcodeCaseFactory(productRepositoryProvider, processingReceiptStateRepositoryProvider, saleReceiptCalculatorProvider, receiptProcessorProvider, ownerProfileRepositoryProvider, taskExecutorProvider, schedulerProviderProvider);
  }

  /**
   * Direct construction without providers, taking the seven dependencies in the same order as the
   * use-case constructor.
   */
  public static AddReceiptItemByBarcodeCase newInstance(ProductRepository productRepository,
      ProcessingReceiptStateRepository processingReceiptStateRepository,
      ReceiptDiscountCalculator saleReceiptCalculator, ReceiptProcessor receiptProcessor,
      OwnerProfileRepository ownerProfileRepository, TaskExecutor taskExecutor,
      SchedulerProvider schedulerProvider) {
    return new AddReceiptItemByBarcodeCase(productRepository, processingReceiptStateRepository, saleReceiptCalculator, receiptProcessor, ownerProfileRepository, taskExecutor, schedulerProvider);
  }
}
