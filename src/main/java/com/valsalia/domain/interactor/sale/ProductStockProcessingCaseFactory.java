/*
 * Supplies ReceiptStockInteractor instances for Dagger from four providers: a
 * ProcessingReceiptRepository, a ProductStockProcessor, a TaskExecutor and a PermissionSource.
 * create keeps the providers. get pulls one value from each provider per call and passes them
 * positionally to newInstance, which runs the interactor's constructor.
 */
package com.valsalia.domain.interactor.sale;

import com.valsalia.domain.interactor.processor.ProductStockProcessor;
import com.valsalia.domain.repository.ProcessingReceiptRepository;

import dagger.internal.Factory;
import dagger.internal.Provider;

import threading2.PermissionSource;
import threading2.TaskExecutor;

public final class ProductStockProcessingCaseFactory implements Factory<ReceiptStockInteractor> {
  private final Provider<ProcessingReceiptRepository> saleRepositoryProvider;

  private final Provider<ProductStockProcessor> productStockProcessorProvider;

  private final Provider<TaskExecutor> ioSchedulerProvider;

  private final Provider<PermissionSource> mainSchedulerProvider;

  /**
   * Private, so instances come only from create, which forwards the providers unchanged.
   */
  private ProductStockProcessingCaseFactory(
      Provider<ProcessingReceiptRepository> saleRepositoryProvider,
      Provider<ProductStockProcessor> productStockProcessorProvider,
      Provider<TaskExecutor> ioSchedulerProvider,
      Provider<PermissionSource> mainSchedulerProvider) {
    this.saleRepositoryProvider = saleRepositoryProvider;
    this.productStockProcessorProvider = productStockProcessorProvider;
    this.ioSchedulerProvider = ioSchedulerProvider;
    this.mainSchedulerProvider = mainSchedulerProvider;
  }

  @Override
  public ReceiptStockInteractor get() {
    // A new interactor is built on each call. The four providers are queried in parameter order,
    // and any exception one of them throws leaves get before the constructor runs.
    return newInstance(saleRepositoryProvider.get(), productStockProcessorProvider.get(), ioSchedulerProvider.get(), mainSchedulerProvider.get());
  }

  public static ProductStockProcessingCaseFactory create(
      Provider<ProcessingReceiptRepository> saleRepositoryProvider,
      Provider<ProductStockProcessor> productStockProcessorProvider,
      Provider<TaskExecutor> ioSchedulerProvider,
      Provider<PermissionSource> mainSchedulerProvider) {
    return new ProductStockProcessingCaseFactory(saleRepositoryProvider, productStockProcessorProvider, ioSchedulerProvider, mainSchedulerProvider);
  }

  /**
   * Static and independent of any provider, so callers already holding the four dependencies can
   * build the interactor without a factory instance.
   */
  public static ReceiptStockInteractor newInstance(ProcessingReceiptRepository saleRepository,
      ProductStockProcessor productStockProcessor, TaskExecutor ioScheduler,
      PermissionSource mainScheduler) {
    return new ReceiptStockInteractor(saleRepository, productStockProcessor, ioScheduler, mainScheduler);
  }
}
