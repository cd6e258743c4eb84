/*
 * Builds SaveProductCase objects for Dagger from a ProductRepository, a CatalogRemote and a
 * CoroutineDispatcher. create stores the three providers. get resolves them and passes the values
 * through newInstance to the constructor.
 */
package com.valsalia.domain.interactor.tradeitems;

import com.valsalia.domain.remote.CatalogRemote;
import com.valsalia.domain.repository.ProductRepository;

import dagger.internal.Factory;
import dagger.internal.Provider;

import kotlinx.coroutines.CoroutineDispatcher;

public final class SaveProductCaseFactory implements Factory<SaveProductCase> {
  private final Provider<ProductRepository> repositoryProvider;

  private final Provider<CatalogRemote> remoteProvider;

  private final Provider<CoroutineDispatcher> dispatcherProvider;

  /**
   * Private, so only create makes factories; it just stores the providers, which leaves null or
   * failing providers to surface in get.
   */
  private SaveProductCaseFactory(Provider<ProductRepository> repositoryProvider,
      Provider<CatalogRemote> remoteProvider,
      Provider<CoroutineDispatcher> dispatcherProvider) {
    this.repositoryProvider = repositoryProvider;
    this.remoteProvider = remoteProvider;
    this.dispatcherProvider = dispatcherProvider;
  }

  public static SaveProductCaseFactory create(Provider<ProductRepository> repositoryProvider,
      Provider<CatalogRemote> remoteProvider,
      Provider<CoroutineDispatcher> dispatcherProvider) {
    return new SaveProductCaseFactory(repositoryProvider, remoteProvider, dispatcherProvider);
  }

  public static SaveProductCase newInstance(ProductRepository repository,
      CatalogRemote remote, CoroutineDispatcher dispatcher) {
    return new SaveProductCase(repository, remote, dispatcher);
  }

  /**
   * Resolves the providers on every call and returns a new SaveProductCase.
   */
  @Override
  public SaveProductCase get() {
    return newInstance(repositoryProvider.get(), remoteProvider.get(), dispatcherProvider.get());
  }
}
