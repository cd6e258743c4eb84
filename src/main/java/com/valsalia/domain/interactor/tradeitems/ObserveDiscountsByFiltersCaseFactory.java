/*
 * Produces ObserveDiscountsByFiltersCase objects for Dagger from a ProductRepository and a
 * CoroutineDispatcher. create keeps both providers. get resolves them and passes the values
 * through newInstance to the constructor.
 */
package com.valsalia.domain.interactor.tradeitems;

import com.valsalia.domain.repository.ProductRepository;

import dagger.internal.Factory;
import dagger.internal.Provider;

import kotlinx.coroutines.CoroutineDispatcher;

public final class ObserveDiscountsByFiltersCaseFactory implements Factory<ObserveDiscountsByFiltersCase> {
  private final Provider<ProductRepository> repositoryProvider;

  private final Provider<CoroutineDispatcher> dispatcherProvider;

  /**
   * Private, so the static create is the only way to get a factory; it only stores the references
   * and checks nothing.
   */
  private ObserveDiscountsByFiltersCaseFactory(Provider<ProductRepository> repositoryProvider,
      Provider<CoroutineDispatcher> dispatcherProvider) {
    this.repositoryProvider = repositoryProvider;
    this.dispatcherProvider = dispatcherProvider;
  }

  public static ObserveDiscountsByFiltersCaseFactory create(
      Provider<ProductRepository> repositoryProvider,
      Provider<CoroutineDispatcher> dispatcherProvider) {
    return new ObserveDiscountsByFiltersCaseFactory(repositoryProvider, dispatcherProvider);
  }

  public static ObserveDiscountsByFiltersCase newInstance(ProductRepository repository,
      CoroutineDispatcher dispatcher) {
    return new ObserveDiscountsByFiltersCase(repository, dispatcher);
  }

  /**
   * Provider values are fetched at this point, so each call gets whatever the bindings yield at
   * that moment and returns a new object.
   */
  @Override
  public ObserveDiscountsByFiltersCase get() {
    return newInstance(repositoryProvider.get(), dispatcherProvider.get());
  }
}
