/*
 * Supplies ObserveProductCategoriesCase from a ProductRepository provider and a
 * CoroutineDispatcher provider. create() stores both, and get() resolves them and builds a new use
 * case through newInstance on each call.
 */
package com.valsalia.domain.interactor.tradeitems;

import com.valsalia.domain.repository.ProductRepository;

import dagger.internal.Factory;
import dagger.internal.Provider;

import kotlinx.coroutines.CoroutineDispatcher;

public final class ObserveProductCategoriesCaseFactory implements Factory<ObserveProductCategoriesCase> {
  private final Provider<ProductRepository> productRepositoryProvider;

  private final Provider<CoroutineDispatcher> dispatcherProvider;

  /**
   * Private; create() is the entry point and stores the providers without resolving them.
   */
  private ObserveProductCategoriesCaseFactory(Provider<ProductRepository> productRepositoryProvider,
      Provider<CoroutineDispatcher> dispatcherProvider) {
    this.productRepositoryProvider = productRepositoryProvider;
    this.dispatcherProvider = dispatcherProvider;
  }

  @Override
  public ObserveProductCategoriesCase get() {
    // Repository first, dispatcher second, matching the constructor; a new instance comes back
    // every time.
    return newInstance(productRepositoryProvider.get(), dispatcherProvider.get());
  }

  public static ObserveProductCategoriesCaseFactory create(
      Provider<ProductRepository> productRepositoryProvider,
      Provider<CoroutineDispatcher> dispatcherProvider) {
    return new ObserveProductCategoriesCaseFactory(productRepositoryProvider, dispatcherProvider);
  }

  /**
   * Static, so the use case can be built from ready values without providers.
   */
  public static ObserveProductCategoriesCase newInstance(ProductRepository productRepository,
      CoroutineDispatcher dispatcher) {
    return new ObserveProductCategoriesCase(productRepository, dispatcher);
  }
}
