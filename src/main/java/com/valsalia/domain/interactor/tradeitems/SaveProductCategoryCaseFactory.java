/*
 * Produces SaveProductCategoryCase objects for Dagger from a ProductRepository, a CatalogRemote
 * and a CoroutineDispatcher. create holds the three providers until get resolves them. get then
 * passes the values through newInstance to the constructor.
 */
package com.valsalia.domain.interactor.tradeitems;

import com.valsalia.domain.remote.CatalogRemote;
import com.valsalia.domain.repository.ProductRepository;

import dagger.internal.Factory;
import dagger.internal.Provider;

import kotlinx.coroutines.CoroutineDispatcher;

public final class SaveProductCategoryCaseFactory implements Factory<SaveProductCategoryCase> {
  private final Provider<ProductRepository> repositoryProvider;

  private final Provider<CatalogRemote> remoteProvider;

  private final Provider<CoroutineDispatcher> dispatcherProvider;

  private SaveProductCategoryCaseFactory(Provider<ProductRepository> repositoryProvider,
      Provider<CatalogRemote> remoteProvider,
      Provider<CoroutineDispatcher> dispatcherProvider) {
    this.repositoryProvider = repositoryProvider;
    this.remoteProvider = remoteProvider;
    this.dispatcherProvider = dispatcherProvider;
  }

  public static SaveProductCategoryCaseFactory create(
      Provider<ProductRepository> repositoryProvider,
      Provider<CatalogRemote> remoteProvider,
      Provider<CoroutineDispatcher> dispatcherProvider) {
    return new SaveProductCategoryCaseFactory(repositoryProvider, remoteProvider, dispatcherProvider);
  }

  /**
   * A direct construction path with no providers; the order repository, remote, dispatcher matches
   * the SaveProductCategoryCase constructor.
   */
  public static SaveProductCategoryCase newInstance(ProductRepository repository,
      CatalogRemote remote, CoroutineDispatcher dispatcher) {
    return new SaveProductCategoryCase(repository, remote, dispatcher);
  }

  /**
   * Providers are called left to right on each invocation, and each invocation returns a new use
   * case.
   */
  @Override
  public SaveProductCategoryCase get() {
    return newInstance(repositoryProvider.get(), remoteProvider.get(), dispatcherProvider.get());
  }
}
