/*
 * Supplies ApplyCategoryToProductsCase from four providers: a ProductRepository, a
 * CatalogRemoteSource, a ProductSynchronizer and a CoroutineDispatcher. create() captures the
 * providers, and each get() resolves them in that order and constructs a new use case through
 * newInstance. It is the only factory here that takes a ProductSynchronizer.
 */
package com.valsalia.domain.interactor.tradeitems;

import com.valsalia.domain.ProductSynchronizer;
import com.valsalia.domain.remote.CatalogRemoteSource;
import com.valsalia.domain.repository.ProductRepository;

import dagger.internal.Factory;
import dagger.internal.Provider;

import kotlinx.coroutines.CoroutineDispatcher;

public final class ApplyCategoryToProductsCaseFactory implements Factory<ApplyCategoryToProductsCase> {
  private final Provider<ProductRepository> productRepositoryProvider;

  /**
   * Named remoteProductServiceProvider but typed for CatalogRemoteSource, a separate type from the
   * CatalogRemote taken by the removal factories.
   */
  private final Provider<CatalogRemoteSource> remoteProductServiceProvider;

  /**
   * Resolved third, between the remote source and the dispatcher.
   */
  private final Provider<ProductSynchronizer> productSynchronizerProvider;

  private final Provider<CoroutineDispatcher> dispatcherProvider;

  private ApplyCategoryToProductsCaseFactory(Provider<ProductRepository> productRepositoryProvider,
      Provider<CatalogRemoteSource> remoteProductServiceProvider,
      Provider<ProductSynchronizer> productSynchronizerProvider,
      Provider<CoroutineDispatcher> dispatcherProvider) {
    this.productRepositoryProvider = productRepositoryProvider;
    this.remoteProductServiceProvider = remoteProductServiceProvider;
    this.productSynchronizerProvider = productSynchronizerProvider;
    this.dispatcherProvider = dispatcherProvider;
  }

  @Override
  public ApplyCategoryToProductsCase get() {
    // Each call fetches all four values and returns a new instance; no result is kept in the
    // factory.
    return newInstance(productRepositoryProvider.get(), remoteProductServiceProvider.get(), productSynchronizerProvider.get(), dispatcherProvider.get());
  }

  public static ApplyCategoryToProductsCaseFactory create(
      Provider<ProductRepository> productRepositoryProvider,
      Provider<CatalogRemoteSource> remoteProductServiceProvider,
      Provider<ProductSynchronizer> productSynchronizerProvider,
      Provider<CoroutineDispatcher> dispatcherProvider) {
    return new ApplyCategoryToProductsCaseFactory(productRepositoryProvider, remoteProductServiceProvider, productSynchronizerProvider, dispatcherProvider);
  }

  /**
   * Static builder from ready values; get() must pass arguments in this parameter order.
   */
  public static ApplyCategoryToProductsCase newInstance(ProductRepository productRepository,
      CatalogRemoteSource remoteProductService, ProductSynchronizer productSynchronizer,
      CoroutineDispatcher dispatcher) {
    return new ApplyCategoryToProductsCase(productRepository, remoteProductService, productSynchronizer, dispatcher);
  }
}
