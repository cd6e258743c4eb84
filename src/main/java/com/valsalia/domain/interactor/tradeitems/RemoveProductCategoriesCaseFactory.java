/*
 * Builds a new RemoveProductCategoriesCase each time get() runs, taking the same three inputs in
 * the same order as the discount and product removal factories: a ProductRepository, a
 * CatalogRemote and a CoroutineDispatcher. The providers are captured by create() and resolved
 * only inside get().
 */
package com.valsalia.domain.interactor.tradeitems;

import com.valsalia.domain.remote.CatalogRemote;
import com.valsalia.domain.repository.ProductRepository;

import dagger.internal.Factory;
import dagger.internal.Provider;

import kotlinx.coroutines.CoroutineDispatcher;

/**
 * Supplies RemoveProductCategoriesCase from the ProductRepository, the CatalogRemote and a
 * dispatcher.
 */
public final class RemoveProductCategoriesCaseFactory implements Factory<RemoveProductCategoriesCase> {
  private final Provider<ProductRepository> productRepositoryProvider;

  /**
   * Typed for CatalogRemote despite the name remoteProductServiceProvider.
   */
  private final Provider<CatalogRemote> remoteProductServiceProvider;

  private final Provider<CoroutineDispatcher> dispatcherProvider;

  private RemoveProductCategoriesCaseFactory(Provider<ProductRepository> productRepositoryProvider,
      Provider<CatalogRemote> remoteProductServiceProvider,
      Provider<CoroutineDispatcher> dispatcherProvider) {
    this.productRepositoryProvider = productRepositoryProvider;
    this.remoteProductServiceProvider = remoteProductServiceProvider;
    this.dispatcherProvider = dispatcherProvider;
  }

  @Override
  public RemoveProductCategoriesCase get() {
    // Each call resolves repository, remote and dispatcher in that order and returns a distinct
    // object.
    return newInstance(productRepositoryProvider.get(), remoteProductServiceProvider.get(), dispatcherProvider.get());
  }

  /**
   * Only outside route to a factory, since the constructor is private; providers are stored as
   * given.
   */
  public static RemoveProductCategoriesCaseFactory create(
      Provider<ProductRepository> productRepositoryProvider,
      Provider<CatalogRemote> remoteProductServiceProvider,
      Provider<CoroutineDispatcher> dispatcherProvider) {
    return new RemoveProductCategoriesCaseFactory(productRepositoryProvider, remoteProductServiceProvider, dispatcherProvider);
  }

  /**
   * Static builder from ready values, in the order get() passes them.
   */
  public static RemoveProductCategoriesCase newInstance(ProductRepository productRepository,
      CatalogRemote remoteProductService, CoroutineDispatcher dispatcher) {
    return new RemoveProductCategoriesCase(productRepository, remoteProductService, dispatcher);
  }
}
