/*
 * Produces SaveDiscountCase objects for Dagger from a ProductRepository, a CatalogRemote and a
 * CoroutineDispatcher. create keeps the three providers. get resolves them and hands them through
 * newInstance to the constructor.
 */
package com.valsalia.domain.interactor.tradeitems;

import com.valsalia.domain.remote.CatalogRemote;
import com.valsalia.domain.repository.ProductRepository;

import dagger.internal.Factory;
import dagger.internal.Provider;

import kotlinx.coroutines.CoroutineDispatcher;

public final class SaveDiscountCaseFactory implements Factory<SaveDiscountCase> {
  /**
   * Here the repository comes first and the remote second, the reverse of
   * DeleteModifiersCaseFactory; this order must stay in step with the SaveDiscountCase
   * constructor.
   */
  private final Provider<ProductRepository> repositoryProvider;

  private final Provider<CatalogRemote> remoteProvider;

  private final Provider<CoroutineDispatcher> dispatcherProvider;

  private SaveDiscountCaseFactory(Provider<ProductRepository> repositoryProvider,
      Provider<CatalogRemote> remoteProvider,
      Provider<CoroutineDispatcher> dispatcherProvider) {
    this.repositoryProvider = repositoryProvider;
    this.remoteProvider = remoteProvider;
    this.dispatcherProvider = dispatcherProvider;
  }

  public static SaveDiscountCaseFactory create(Provider<ProductRepository> repositoryProvider,
      Provider<CatalogRemote> remoteProvider,
      Provider<CoroutineDispatcher> dispatcherProvider) {
    return new SaveDiscountCaseFactory(repositoryProvider, remoteProvider, dispatcherProvider);
  }

  public static SaveDiscountCase newInstance(ProductRepository repository,
      CatalogRemote remote, CoroutineDispatcher dispatcher) {
    return new SaveDiscountCase(repository, remote, dispatcher);
  }

  /**
   * Each request resolves all three providers and yields a new SaveDiscountCase.
   */
  @Override
  public SaveDiscountCase get() {
    return newInstance(repositoryProvider.get(), remoteProvider.get(), dispatcherProvider.get());
  }
}
