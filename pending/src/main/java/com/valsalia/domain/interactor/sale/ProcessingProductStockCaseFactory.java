/*
 * Builds ProductStockUpdateInteractor objects from four dependencies: a
 * ProcessingReceiptStateRepository, a ProductStockProcessor, a TaskExecutor and a
 * SchedulerProvider. create() wraps one provider per dependency in a factory. get() resolves all
 * four and hands them to newInstance(), which passes them to the interactor's constructor in the
 * same order. Nothing is resolved or cached when the factory is made, and each get() builds a new
 * interactor.
 */
package com.valsalia.domain.interactor.sale;

import com.valsalia.domain.interactor.processor.ProductStockProcessor;
import com.valsalia.domain.repository.ProcessingReceiptStateRepository;

import concurrent.SchedulerProvider;
import concurrent.TaskExecutor;

import dagger.internal.Factory;
import dagger.internal.Provider;

public final class ProcessingProductStockCaseFactory implements Factory<ProductStockUpdateInteractor> {
  private final Provider<ProcessingReceiptStateRepository> processingReceiptStateRepositoryProvider;

  private final Provider<ProductStockProcessor> productStockProcessorProvider;

  private final Provider<TaskExecutor> subscribeSchedulerProvider;

  private final Provider<SchedulerProvider> observeSchedulerProvider;

  /**
   * Private, so create() is the only way to get a factory; it stores the providers and calls none
   * of them.
   */
  private ProcessingProductStockCaseFactory(Provider<ProcessingReceiptStateRepository> processingReceiptStateRepositoryProvider, Provider<ProductStockProcessor> productStockProcessorProvider, Provider<TaskExecutor> subscribeSchedulerProvider, Provider<SchedulerProvider> observeSchedulerProvider) {
    this.processingReceiptStateRepositoryProvider = processingReceiptStateRepositoryProvider;
    this.productStockProcessorProvider = productStockProcessorProvider;
    this.subscribeSchedulerProvider = subscribeSchedulerProvider;
    this.observeSchedulerProvider = observeSchedulerProvider;
  }

  @Override
  public ProductStockUpdateInteractor get() {
    // Java evaluates arguments left to right, so the four providers are called in field order, and
    // if one throws, the later ones are not called and no interactor is made. Two calls to get()
    // make two distinct interactors and call each provider twice.
    return newInstance(processingReceiptStateRepositoryProvider.get(), productStockProcessorProvider.get(), subscribeSchedulerProvider.get(), observeSchedulerProvider.get());
  }

  public static ProcessingProductStockCaseFactory create(Provider<ProcessingReceiptStateRepository> processingReceiptStateRepositoryProvider, Provider<ProductStockProcessor> productStockProcessorProvider, Provider<TaskExecutor> subscribeSchedulerProvider, Provider<SchedulerProvider> observeSchedulerProvider) {
    return new ProcessingProductStockCaseFactory(processingReceiptStateRepositoryProvider, productStockProcessorProvider, subscribeSchedulerProvider, observeSchedulerProvider);
  }

  /**
   * Takes values that are already resolved instead of providers, so a caller that holds the four
   * dependencies can build the interactor without a factory.
   */
  public static ProductStockUpdateInteractor newInstance(ProcessingReceiptStateRepository processingReceiptStateRepository, ProductStockProcessor productStockProcessor, TaskExecutor subscribeScheduler, SchedulerProvider observeScheduler) {
    return new ProductStockUpdateInteractor(processingReceiptStateRepository, productStockProcessor, subscribeScheduler, observeScheduler);
  }
}
