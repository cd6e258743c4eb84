/*
 * Produces DeleteModifiersCase objects for Dagger from a CatalogRemote, a ProductRepository and a
 * CoroutineDispatcher. The static create keeps a provider for each of the three. get resolves them
 * and delegates to newInstance, which can also be called directly with ready-made values.
 */
package com.valsalia.domain.interactor.tradeitems;

import com.valsalia.domain.remote.CatalogRemote;
import com.valsalia.domain.repository.ProductRepository;

import dagger.internal.Factory;
import dagger.internal.Provider;

import kotlinx.coroutines.CoroutineDispatcher;

public final class DeleteModifiersCaseFactory implements Factory<DeleteModifiersCase> {
  private final Provider<CatalogRemote> remoteProvider;

  private final Provider<ProductRepository> repositoryProvider;

  private final Provider<CoroutineDispatcher> dispatcherProvider;

  private DeleteModifiersCaseFactory(Provider<CatalogRemote> remoteProvider,
      Provider<ProductRepository> repositoryProvider,
      Provider<CoroutineDispatcher> dispatcherProvider) {
    this.remoteProvider = remoteProvider;
    this.repositoryProvider = repositoryProvider;
    this.dispatcherProvider = dispatcherProvider;
  }

  public static DeleteModifiersCaseFactory create(Provider<CatalogRemote> remoteProvider,
      Provider<ProductRepository> repositoryProvider,
      Provider<CoroutineDispatcher> dispatcherProvider) {
    return new DeleteModifiersCaseFactory(remoteProvider, repositoryProvider, dispatcherProvider);
  }

  /**
   * Takes no providers, so callers such as tests can pass concrete dependencies; the argument
   * order is remote, repository, dispatcher, matching the use case constructor.
   */
  public static DeleteModifiersCase newInstance(CatalogRemote remote,
      ProductRepository repository, CoroutineDispatcher dispatcher) {
    return new DeleteModifiersCase(remote, repository, dispatcher);
  }

  /**
   * Resolution happens here and not in create, so a provider that fails does so only when a
   * DeleteModifiersCase is requested.
   */
  @Override
  public DeleteModifiersCase get() {
    return newInstance(remoteProvider.get(), repositoryProvider.get(), dispatcherProvider.get());
  }
}
