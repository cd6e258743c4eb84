/*
 * Creates AddReceiptItemCase objects for Dagger from six providers: the processing-receipt state
 * repository, the product repository, a ReceiptProcessor, a ReceiptDiscountCalculator, a
 * TaskExecutor and a SchedulerProvider. create() stores the providers through the private
 * constructor. get() resolves them on demand and forwards the values to newInstance(), which calls
 * the use-case constructor.
 */
package com.valsalia.domain.interactor.sale;

import com.valsalia.domain.interactor.processor.ReceiptProcessor;
import com.valsalia.domain.repository.ProcessingReceiptStateRepository;
import com.valsalia.domain.repository.ProductRepository;

import dagger.internal.Factory;
import dagger.internal.Provider;

import pricing.ReceiptDiscountCalculator;

import concurrent.SchedulerProvider;
import concurrent.TaskExecutor;

public final class AddReceiptItemCaseFactory implements Factory<AddReceiptItemCase> {
  /**
   * Here the processing-receipt state provider comes before the product provider, the reverse of
   * AddReceiptItemByBarcodeCaseFactory. Each factory must follow its own use case's constructor
   * order.
   */
  private final Provider<ProcessingReceiptStateRepository> processingReceiptStateRepositoryProvider;

  private final Provider<ProductRepository> productRepositoryProvider;

  private final Provider<ReceiptProcessor> receiptProcessorProvider;

  private final Provider<ReceiptDiscountCalculator> saleReceiptCalculatorProvider;

  private final Provider<TaskExecutor> taskExecutorProvider;

  private final Provider<SchedulerProvider> schedulerProviderProvider;

  /**
   * Only records the providers. Nothing is resolved or validated until get().
   */
  private AddReceiptItemCaseFactory(
      Provider<ProcessingReceiptStateRepository> processingReceiptStateRepositoryProvider,
      Provider<ProductRepository> productRepositoryProvider,
      Provider<ReceiptProcessor> receiptProcessorProvider,
      Provider<ReceiptDiscountCalculator> saleReceiptCalculatorProvider,
      Provider<TaskExecutor> taskExecutorProvider,
      Provider<SchedulerProvider> schedulerProviderProvider) {
    this.processingReceiptStateRepositoryProvider = processingReceiptStateRepositoryProvider;
    this.productRepositoryProvider = productRepositoryProvider;
    this.receiptProcessorProvider = receiptProcessorProvider;
    this.saleReceiptCalculatorProvider = saleReceiptCalculatorProvider;
    this.taskExecutorProvider = taskExecutorProvider;
    this.schedulerProviderProvider = schedulerProviderProvider;
  }

  /**
   * Each call resolves all six providers and returns a new AddReceiptItemCase. An exception from
   * any provider leaves get() before the use case is constructed.
   */
  @Override
  public AddReceiptItemCase get() {
    return newInstance(processingReceiptStateRepositoryProvider.get(), productRepositoryProvider.get(), receiptProcessorProvider.get(), saleReceiptCalculatorProvider.get(), taskExecutorProvider.get(), schedulerProviderProvider.get());
  }

  /**
   * Public way to obtain the factory; it creates a new factory object on every call.
   */
  public static AddReceiptItemCaseFactory create(
      Provider<ProcessingReceiptStateRepository> processingReceiptStateRepositoryProvider,
      Provider<ProductRepository> productRepositoryProvider,
      Provider<ReceiptProcessor> receiptProcessorProvider,
      Provider<ReceiptDiscountCalculator> saleReceiptCalculatorProvider,
      Provider<TaskExecutor> taskExecutorProvider,
      Provider<SchedulerProvider> schedulerProviderProvider) {
    return new AddReceiptItemCaseFactory(processingReceiptStateRepositoryProvider, productRepositoryProvider, receiptProcessorProvider, saleReceiptCalculatorProvider, taskExecutorProvider, schedulerProviderProvider);
  }

  /**
   * Builds the use case from already resolved dependencies. The receipt processor comes before the
   * discount calculator here, which is the opposite of the by-barcode variant.
   */
  public static AddReceiptItemCase newInstance(
      ProcessingReceiptStateRepository processingReceiptStateRepository,
      ProductRepository productRepository, ReceiptProcessor receiptProcessor,
      ReceiptDiscountCalculator saleReceiptCalculator, TaskExecutor taskExecutor,
      SchedulerProvider schedulerProvider) {
    return new AddReceiptItemCase(processingReceiptStateRepository, productRepository, receiptProcessor, saleReceiptCalculator, taskExecutor, schedulerProvider);
  }
}
