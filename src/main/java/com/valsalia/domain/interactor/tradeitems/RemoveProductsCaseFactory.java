/*
 * Builds a new RemoveProductsCase on each get() from a ProductRepository, a CatalogRemote and a
 * CoroutineDispatcher, each held as a provider and resolved only at call time; outside code gets
 * the factory from create().
 */
package com.valsalia.domain.interactor.tradeitems;

import com.valsalia.domain.remote.CatalogRemote;
import com.valsalia.domain.repository.ProductRepository;

import dagger.internal.Factory;
import dagger.internal.Provider;

import kotlinx.coroutines.CoroutineDispatcher;

/**
 * Supplies RemoveProductsCase from the ProductRepository, the CatalogRemote and a
 * dispatcher.
 */
public final class RemoveProductsCaseFactory implements Factory<RemoveProductsCase> {
  private final Provider<ProductRepository> productRepositoryProvider;

  /**
   * Named remoteProductServiceProvider but holds a CatalogRemote provider.
   */
  private final Provider<CatalogRemote> remoteProductServiceProvider;

  private final Provider<CoroutineDispatcher> dispatcherProvider;

  /**
   * Stores the three providers unchanged and without null checks; a null one only fails when get()
   * dereferences it.
   */
  private RemoveProductsCaseFactory(Provider<ProductRepository> productRepositoryProvider,
      Provider<CatalogRemote> remoteProductServiceProvider,
      Provider<CoroutineDispatcher> dispatcherProvider) {
    this.productRepositoryProvider = productRepositoryProvider;
    this.remoteProductServiceProvider = remoteProductServiceProvider;
    this.dispatcherProvider = dispatcherProvider;
  }

  @Override
  public RemoveProductsCase get() {
    // Resolves the providers left to right and returns a fresh instance; nothing is cached.
    return newInstance(productRepositoryProvider.get(), remoteProductServiceProvider.get(), dispatcherProvider.get());
  }

  public static RemoveProductsCaseFactory create(Provider<ProductRepository> productRepositoryProvider,
      Provider<CatalogRemote> remoteProductServiceProvider,
      Provider<CoroutineDispatcher> dispatcherProvider) {
    return new RemoveProductsCaseFactory(productRepositoryProvider, remoteProductServiceProvider, dispatcherProvider);
  }

  /**
   * Static builder; its parameter order is the one get() follows.
   */
  public static RemoveProductsCase newInstance(ProductRepository productRepository,
      CatalogRemote remoteProductService, CoroutineDispatcher dispatcher) {
    return new RemoveProductsCase(productRepository, remoteProductService, dispatcher);
  }
}
