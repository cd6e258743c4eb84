/*
 * Builds a new RemoveDiscountsCase on each get() by resolving a ProductRepository provider, a
 * CatalogRemote provider and a CoroutineDispatcher provider, then passing the values to
 * newInstance. create() is how outside code gets the factory, as the constructor is private.
 */
package com.valsalia.domain.interactor.tradeitems;

import com.valsalia.domain.remote.CatalogRemote;
import com.valsalia.domain.repository.ProductRepository;

import dagger.internal.Factory;
import dagger.internal.Provider;

import kotlinx.coroutines.CoroutineDispatcher;

/**
 * Supplies RemoveDiscountsCase, which takes both the ProductRepository and the CatalogRemote
 * alongside a dispatcher.
 */
public final class RemoveDiscountsCaseFactory implements Factory<RemoveDiscountsCase> {
  private final Provider<ProductRepository> productRepositoryProvider;

  /**
   * Named remoteProductServiceProvider but typed for CatalogRemote, not the CatalogRemoteSource
   * that ApplyCategoryToProductsCaseFactory takes.
   */
  private final Provider<CatalogRemote> remoteProductServiceProvider;

  private final Provider<CoroutineDispatcher> dispatcherProvider;

  private RemoveDiscountsCaseFactory(Provider<ProductRepository> productRepositoryProvider,
      Provider<CatalogRemote> remoteProductServiceProvider,
      Provider<CoroutineDispatcher> dispatcherProvider) {
    this.productRepositoryProvider = productRepositoryProvider;
    this.remoteProductServiceProvider = remoteProductServiceProvider;
    this.dispatcherProvider = dispatcherProvider;
  }

  @Override
  public RemoveDiscountsCase get() {
    // Resolves the three providers left to right; the factory keeps no instance between calls.
    return newInstance(productRepositoryProvider.get(), remoteProductServiceProvider.get(), dispatcherProvider.get());
  }

  /**
   * Stores the providers without resolving them; nothing is fetched until get().
   */
  public static RemoveDiscountsCaseFactory create(Provider<ProductRepository> productRepositoryProvider,
      Provider<CatalogRemote> remoteProductServiceProvider,
      Provider<CoroutineDispatcher> dispatcherProvider) {
    return new RemoveDiscountsCaseFactory(productRepositoryProvider, remoteProductServiceProvider, dispatcherProvider);
  }

  /**
   * Static builder; get() relies on this parameter order.
   */
  public static RemoveDiscountsCase newInstance(ProductRepository productRepository,
      CatalogRemote remoteProductService, CoroutineDispatcher dispatcher) {
    return new RemoveDiscountsCase(productRepository, remoteProductService, dispatcher);
  }
}
