/*
 * Supplies ReprintArchiveReceiptCase instances to Dagger. It holds five providers, and on each
 * get() it resolves all of them and passes the results to newInstance, which calls the case
 * constructor. The constructor is private, so create() is the only way to build the factory.
 * newInstance can also be called directly with ready instances, which skips the providers
 * entirely.
 */
package com.valsalia.domain.interactor.belrorio;

import com.valsalia.domain.interactor.processor.ReceiptProcessor;
import com.valsalia.domain.repository.ProductRepository;
import com.valsalia.domain.repository.TimeRepository;

import concurrent.SchedulerProvider;
import concurrent.TaskExecutor;

import dagger.internal.Factory;
import dagger.internal.Provider;

public final class ReprintArchiveReceiptCaseFactory implements Factory<ReprintArchiveReceiptCase> {
  private final Provider<ReceiptProcessor> receiptProcessorProvider;

  private final Provider<ProductRepository> productRepositoryProvider;

  /**
   * Holds a TimeRepository provider despite the field name; newInstance and the case constructor
   * take it third, so position, not name, decides where it lands.
   */
  private final Provider<TimeRepository> receiptRepositoryProvider;

  private final Provider<TaskExecutor> asyncWorkerProvider;

  private final Provider<SchedulerProvider> errorHandlerProvider;

  private ReprintArchiveReceiptCaseFactory(
      Provider<ReceiptProcessor> receiptProcessorProvider,
      Provider<ProductRepository> productRepositoryProvider,
      Provider<TimeRepository> receiptRepositoryProvider,
      Provider<TaskExecutor> asyncWorkerProvider,
      Provider<SchedulerProvider> errorHandlerProvider) {
    this.receiptProcessorProvider = receiptProcessorProvider;
    this.productRepositoryProvider = productRepositoryProvider;
    this.receiptRepositoryProvider = receiptRepositoryProvider;
    this.asyncWorkerProvider = asyncWorkerProvider;
    this.errorHandlerProvider = errorHandlerProvider;
  }

  @Override
  public ReprintArchiveReceiptCase get() {
    // Java evaluates these arguments left to right, so the providers are asked in field order; a
    // provider that throws stops construction and no case is created.
    return newInstance(
        receiptProcessorProvider.get(),
        productRepositoryProvider.get(),
        receiptRepositoryProvider.get(),
        asyncWorkerProvider.get(),
        errorHandlerProvider.get());
  }

  public static ReprintArchiveReceiptCaseFactory create(
      Provider<ReceiptProcessor> receiptProcessorProvider,
      Provider<ProductRepository> productRepositoryProvider,
      Provider<TimeRepository> receiptRepositoryProvider,
      Provider<TaskExecutor> asyncWorkerProvider,
      Provider<SchedulerProvider> errorHandlerProvider) {
    return new ReprintArchiveReceiptCaseFactory(
        receiptProcessorProvider,
        productRepositoryProvider,
        receiptRepositoryProvider,
        asyncWorkerProvider,
        errorHandlerProvider);
  }

  /**
   * Performs no checks of its own; whatever values are passed go straight to the
   * ReprintArchiveReceiptCase constructor in this order.
   */
  public static ReprintArchiveReceiptCase newInstance(
      ReceiptProcessor receiptProcessor,
      ProductRepository productRepository,
      TimeRepository receiptRepository,
      TaskExecutor asyncWorker,
      SchedulerProvider errorHandler) {
    return new ReprintArchiveReceiptCase(
        receiptProcessor,
        productRepository,
        receiptRepository,
        asyncWorker,
        errorHandler);
  }
}
