/*
 * Supplies GetDiscountCase objects to Dagger, built from a ProductRepository and a
 * CoroutineDispatcher. create only records the two providers. get asks each provider for a value
 * and passes both to newInstance, which invokes the constructor.
 */
package com.valsalia.domain.interactor.tradeitems;

import com.valsalia.domain.repository.ProductRepository;

import dagger.internal.Factory;
import dagger.internal.Provider;

import kotlinx.coroutines.CoroutineDispatcher;

public final class GetDiscountCaseFactory implements Factory<GetDiscountCase> {
  private final Provider<ProductRepository> repositoryProvider;

  private final Provider<CoroutineDispatcher> dispatcherProvider;

  private GetDiscountCaseFactory(Provider<ProductRepository> repositoryProvider,
      Provider<CoroutineDispatcher> dispatcherProvider) {
    this.repositoryProvider = repositoryProvider;
    this.dispatcherProvider = dispatcherProvider;
  }

  public static GetDiscountCaseFactory create(Provider<ProductRepository> repositoryProvider,
      Provider<CoroutineDispatcher> dispatcherProvider) {
    return new GetDiscountCaseFactory(repositoryProvider, dispatcherProvider);
  }

  public static GetDiscountCase newInstance(ProductRepository repository,
      CoroutineDispatcher dispatcher) {
    return new GetDiscountCase(repository, dispatcher);
  }

  /**
   * Returns a new GetDiscountCase on every call; whether the repository or dispatcher is shared
   * depends on how their providers are bound.
   */
  @Override
  public GetDiscountCase get() {
    return newInstance(repositoryProvider.get(), dispatcherProvider.get());
  }
}
