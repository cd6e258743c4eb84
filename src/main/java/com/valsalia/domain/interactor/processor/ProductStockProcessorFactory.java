/*
 * Produces ProductStockProcessor objects for Dagger from a ProductRepository, an
 * OwnerProfileRepository, an ISystemServices and a TaskExecutor. create() keeps the providers.
 * get() resolves them in that order on each call, and newInstance forwards them to the processor
 * constructor.
 */
package com.valsalia.domain.interactor.processor;

import com.valsalia.domain.repository.OwnerProfileRepository;
import com.valsalia.domain.repository.ProductRepository;
import com.valsalia.domain.service.ISystemServices;

import concurrent.TaskExecutor;

import dagger.internal.Factory;
import dagger.internal.Provider;

public final class ProductStockProcessorFactory implements Factory<ProductStockProcessor> {
  private final Provider<ProductRepository> productRepositoryProvider;

  /**
   * Supplies an OwnerProfileRepository as the processor's second argument, despite the field name.
   */
  private final Provider<OwnerProfileRepository> stockRepositoryProvider;

  private final Provider<ISystemServices> systemServicesProvider;

  /**
   * Supplies a TaskExecutor, the fourth and last argument.
   */
  private final Provider<TaskExecutor> eventBusProvider;

  private ProductStockProcessorFactory(
      Provider<ProductRepository> productRepositoryProvider,
      Provider<OwnerProfileRepository> stockRepositoryProvider,
      Provider<ISystemServices> systemServicesProvider,
      Provider<TaskExecutor> eventBusProvider) {
    this.productRepositoryProvider = productRepositoryProvider;
    this.stockRepositoryProvider = stockRepositoryProvider;
    this.systemServicesProvider = systemServicesProvider;
    this.eventBusProvider = eventBusProvider;
  }

  @Override
  public ProductStockProcessor get() {
    // Left-to-right argument evaluation means the product repository is obtained first and the
    // executor last; an exception from one provider skips the rest.
    return newInstance(
        productRepositoryProvider.get(),
        stockRepositoryProvider.get(),
        systemServicesProvider.get(),
        eventBusProvider.get());
  }

  public static ProductStockProcessorFactory create(
      Provider<ProductRepository> productRepositoryProvider,
      Provider<OwnerProfileRepository> stockRepositoryProvider,
      Provider<ISystemServices> systemServicesProvider,
      Provider<TaskExecutor> eventBusProvider) {
    return new ProductStockProcessorFactory(
        productRepositoryProvider,
        stockRepositoryProvider,
        systemServicesProvider,
        eventBusProvider);
  }

  /**
   * No validation happens here; the arguments reach the constructor as given.
   */
  public static ProductStockProcessor newInstance(
      ProductRepository productRepository,
      OwnerProfileRepository stockRepository,
      ISystemServices systemServices,
      TaskExecutor eventBus) {
    return new ProductStockProcessor(
        productRepository, stockRepository, systemServices, eventBus);
  }
}
