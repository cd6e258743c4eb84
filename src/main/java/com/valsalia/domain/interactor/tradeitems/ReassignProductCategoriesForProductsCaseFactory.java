/*
 * Supplies ReassignProductCategoriesForProductsCase instances to Dagger. It combines three
 * providers: a ProductRepository, a CatalogRemote and a CoroutineDispatcher. The factory is
 * obtained through create, which keeps the providers unresolved. Each get call resolves all three
 * and builds the use case through newInstance.
 */
package com.valsalia.domain.interactor.tradeitems;

import com.valsalia.domain.remote.CatalogRemote;
import com.valsalia.domain.repository.ProductRepository;

import dagger.internal.Factory;
import dagger.internal.Provider;

import kotlinx.coroutines.CoroutineDispatcher;

public final class ReassignProductCategoriesForProductsCaseFactory implements Factory<ReassignProductCategoriesForProductsCase> {
  private final Provider<ProductRepository> repositoryProvider;

  /**
   * Unlike the other dependencies, this one is a CatalogRemote, taken from the remote package.
   */
  private final Provider<CatalogRemote> remoteDataSourceProvider;

  private final Provider<CoroutineDispatcher> dispatcherProvider;

  private ReassignProductCategoriesForProductsCaseFactory(
      Provider<ProductRepository> repositoryProvider,
      Provider<CatalogRemote> remoteDataSourceProvider,
      Provider<CoroutineDispatcher> dispatcherProvider) {
    this.repositoryProvider = repositoryProvider;
    this.remoteDataSourceProvider = remoteDataSourceProvider;
    this.dispatcherProvider = dispatcherProvider;
  }

  @Override
  public ReassignProductCategoriesForProductsCase get() {
    // The values are passed in the order repository, remote source, dispatcher, which must match
    // the newInstance parameters.
    return newInstance(repositoryProvider.get(), remoteDataSourceProvider.get(), dispatcherProvider.get());
  }

  /**
   * The only entry point for obtaining this factory, since its constructor is private.
   */
  public static ReassignProductCategoriesForProductsCaseFactory create(
      Provider<ProductRepository> repositoryProvider,
      Provider<CatalogRemote> remoteDataSourceProvider,
      Provider<CoroutineDispatcher> dispatcherProvider) {
    return new ReassignProductCategoriesForProductsCaseFactory(repositoryProvider, remoteDataSourceProvider, dispatcherProvider);
  }

  /**
   * Lets a caller build the use case straight from resolved dependencies, skipping the providers.
   */
  public static ReassignProductCategoriesForProductsCase newInstance(
      ProductRepository repository, CatalogRemote remoteDataSource,
      CoroutineDispatcher dispatcher) {
    return new ReassignProductCategoriesForProductsCase(repository, remoteDataSource, dispatcher);
  }
}
