/*
 * Builds ObserveProductsToUpdateTaxesCase for Dagger. The repository and dispatcher providers are
 * resolved in get(), but the middle provider is not: the provider object itself goes to the case,
 * so the case decides when, and how often, to call it.
 */
package com.valsalia.domain.interactor.settings.tax;

import com.valsalia.domain.repository.ProductRepository;

import dagger.internal.Factory;
import dagger.internal.Provider;

import kotlinx.coroutines.CoroutineDispatcher;

public final class ObserveProductsToUpdateTaxesCaseFactory implements Factory<ObserveProductsToUpdateTaxesCase> {
  private final Provider<ProductRepository> productRepositoryProvider;

  /**
   * Raw Provider type, so the compiler does not check what it yields; the same provider object is
   * given to every case this factory builds.
   */
  private final Provider productChangesProvider;

  private final Provider<CoroutineDispatcher> dispatcherProvider;

  private ObserveProductsToUpdateTaxesCaseFactory(
      Provider<ProductRepository> productRepositoryProvider,
      Provider productChangesProvider,
      Provider<CoroutineDispatcher> dispatcherProvider) {
    this.productRepositoryProvider = productRepositoryProvider;
    this.productChangesProvider = productChangesProvider;
    this.dispatcherProvider = dispatcherProvider;
  }

  @Override
  public ObserveProductsToUpdateTaxesCase get() {
    // The provider itself is handed over so the case can resolve it lazily.
    return newInstance(productRepositoryProvider.get(), productChangesProvider, dispatcherProvider.get());
  }

  public static ObserveProductsToUpdateTaxesCaseFactory create(
      Provider<ProductRepository> productRepositoryProvider,
      Provider productChangesProvider,
      Provider<CoroutineDispatcher> dispatcherProvider) {
    return new ObserveProductsToUpdateTaxesCaseFactory(productRepositoryProvider, productChangesProvider, dispatcherProvider);
  }

  /**
   * Static, so the case can be built with any provider of the expected type without going through
   * the factory.
   */
  public static ObserveProductsToUpdateTaxesCase newInstance(
      ProductRepository productRepository,
      javax.inject.Provider productChangesProvider, CoroutineDispatcher dispatcher) {
    return new ObserveProductsToUpdateTaxesCase(productRepository, productChangesProvider, dispatcher);
  }
}
