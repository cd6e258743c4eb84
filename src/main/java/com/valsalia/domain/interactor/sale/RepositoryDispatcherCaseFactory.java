/*
 * Builds MerchantFlowInteractor for Dagger from a MerchantRepository provider and a
 * CoroutineDispatcher provider. get asks both providers for a value on each call and passes them
 * to newInstance, which calls the constructor.
 */
package com.valsalia.domain.interactor.sale;

import com.valsalia.domain.repository.MerchantRepository;

import dagger.internal.Factory;
import dagger.internal.Provider;

import kotlinx.coroutines.CoroutineDispatcher;

public final class RepositoryDispatcherCaseFactory implements Factory<MerchantFlowInteractor> {
  private final Provider<MerchantRepository> repositoryProvider;

  private final Provider<CoroutineDispatcher> dispatcherProvider;

  private RepositoryDispatcherCaseFactory(Provider<MerchantRepository> repositoryProvider,
      Provider<CoroutineDispatcher> dispatcherProvider) {
    this.repositoryProvider = repositoryProvider;
    this.dispatcherProvider = dispatcherProvider;
  }

  @Override
  public MerchantFlowInteractor get() {
    // The repository is fetched before the dispatcher, matching the constructor's parameter order,
    // and each call returns a new interactor.
    return newInstance(repositoryProvider.get(), dispatcherProvider.get());
  }

  public static RepositoryDispatcherCaseFactory create(Provider<MerchantRepository> repositoryProvider,
      Provider<CoroutineDispatcher> dispatcherProvider) {
    return new RepositoryDispatcherCaseFactory(repositoryProvider, dispatcherProvider);
  }

  public static MerchantFlowInteractor newInstance(MerchantRepository repository,
      CoroutineDispatcher dispatcher) {
    return new MerchantFlowInteractor(repository, dispatcher);
  }
}
