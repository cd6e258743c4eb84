/*
 * Supplies MerchantInteractor objects, despite the class name, from a MerchantRepository and a
 * CoroutineDispatcher; get resolves both providers and newInstance builds a new interactor from
 * them.
 */
package com.valsalia.domain.interactor.sale;

import com.valsalia.domain.repository.MerchantRepository;

import dagger.internal.Factory;
import dagger.internal.Provider;

import kotlinx.coroutines.CoroutineDispatcher;

/**
 * Produces MerchantInteractor, so this factory is what the graph uses to build that interactor.
 */
public final class ReceiptSyncCaseFactory implements Factory<MerchantInteractor> {
  private final Provider<MerchantRepository> repositoryProvider;

  private final Provider<CoroutineDispatcher> dispatcherProvider;

  /**
   * Private; stores both providers without resolving or checking them.
   */
  private ReceiptSyncCaseFactory(Provider<MerchantRepository> repositoryProvider,
      Provider<CoroutineDispatcher> dispatcherProvider) {
    this.repositoryProvider = repositoryProvider;
    this.dispatcherProvider = dispatcherProvider;
  }

  /**
   * Resolves the repository first, then the dispatcher; an exception from either stops
   * construction.
   */
  @Override
  public MerchantInteractor get() {
    return newInstance(repositoryProvider.get(), dispatcherProvider.get());
  }

  public static ReceiptSyncCaseFactory create(Provider<MerchantRepository> repositoryProvider,
      Provider<CoroutineDispatcher> dispatcherProvider) {
    return new ReceiptSyncCaseFactory(repositoryProvider, dispatcherProvider);
  }

  /**
   * Builds a new MerchantInteractor from ready values on every call.
   */
  public static MerchantInteractor newInstance(MerchantRepository repository,
      CoroutineDispatcher dispatcher) {
    return new MerchantInteractor(repository, dispatcher);
  }
}
