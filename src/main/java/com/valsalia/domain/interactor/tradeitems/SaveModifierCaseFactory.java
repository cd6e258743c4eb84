/*
 * Supplies SaveModifierCase objects to Dagger from four dependencies: a CatalogRemote, a
 * ProductRepository, a MerchantRepository and a CoroutineDispatcher. create records a provider for
 * each. get resolves them in declaration order and passes them through newInstance to the use case
 * constructor.
 */
package com.valsalia.domain.interactor.tradeitems;

import com.valsalia.domain.remote.CatalogRemote;
import com.valsalia.domain.repository.MerchantRepository;
import com.valsalia.domain.repository.ProductRepository;

import dagger.internal.Factory;
import dagger.internal.Provider;

import kotlinx.coroutines.CoroutineDispatcher;

public final class SaveModifierCaseFactory implements Factory<SaveModifierCase> {
  /**
   * Comes first here, unlike SaveDiscountCaseFactory, where the repository leads.
   */
  private final Provider<CatalogRemote> remoteProvider;

  private final Provider<ProductRepository> repositoryProvider;

  /**
   * Provides a MerchantRepository; its value reaches the constructor as the merchantRepository
   * argument.
   */
  private final Provider<MerchantRepository> modifierRepositoryProvider;

  private final Provider<CoroutineDispatcher> dispatcherProvider;

  private SaveModifierCaseFactory(Provider<CatalogRemote> remoteProvider,
      Provider<ProductRepository> repositoryProvider,
      Provider<MerchantRepository> modifierRepositoryProvider,
      Provider<CoroutineDispatcher> dispatcherProvider) {
    this.remoteProvider = remoteProvider;
    this.repositoryProvider = repositoryProvider;
    this.modifierRepositoryProvider = modifierRepositoryProvider;
    this.dispatcherProvider = dispatcherProvider;
  }

  public static SaveModifierCaseFactory create(Provider<CatalogRemote> remoteProvider,
      Provider<ProductRepository> repositoryProvider,
      Provider<MerchantRepository> modifierRepositoryProvider,
      Provider<CoroutineDispatcher> dispatcherProvider) {
    return new SaveModifierCaseFactory(remoteProvider, repositoryProvider, modifierRepositoryProvider, dispatcherProvider);
  }

  /**
   * The argument order (remote, repository, merchant repository, dispatcher) follows the
   * SaveModifierCase constructor, and this method can be used directly without providers.
   */
  public static SaveModifierCase newInstance(CatalogRemote remote,
      ProductRepository repository, MerchantRepository merchantRepository,
      CoroutineDispatcher dispatcher) {
    return new SaveModifierCase(remote, repository, merchantRepository, dispatcher);
  }

  /**
   * A new SaveModifierCase is returned per call; nothing is cached.
   */
  @Override
  public SaveModifierCase get() {
    return newInstance(remoteProvider.get(), repositoryProvider.get(),
        modifierRepositoryProvider.get(), dispatcherProvider.get());
  }
}
