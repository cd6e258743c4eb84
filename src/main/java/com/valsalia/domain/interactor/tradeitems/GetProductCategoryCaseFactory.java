/*
 * Builds GetProductCategoryCase objects for Dagger from a ProductRepository and a
 * CoroutineDispatcher. create keeps the two providers, and they are queried only in get. get
 * passes their values through newInstance to the use case constructor.
 */
package com.valsalia.domain.interactor.tradeitems;

import com.valsalia.domain.repository.ProductRepository;

import dagger.internal.Factory;
import dagger.internal.Provider;

import kotlinx.coroutines.CoroutineDispatcher;

public final class GetProductCategoryCaseFactory implements Factory<GetProductCategoryCase> {
  private final Provider<ProductRepository> repositoryProvider;

  private final Provider<CoroutineDispatcher> dispatcherProvider;

  private GetProductCategoryCaseFactory(Provider<ProductRepository> repositoryProvider,
      Provider<CoroutineDispatcher> dispatcherProvider) {
    this.repositoryProvider = repositoryProvider;
    this.dispatcherProvider = dispatcherProvider;
  }

  public static GetProductCategoryCaseFactory create(
      Provider<ProductRepository> repositoryProvider,
      Provider<CoroutineDispatcher> dispatcherProvider) {
    return new GetProductCategoryCaseFactory(repositoryProvider, dispatcherProvider);
  }

  /**
   * A static entry point that bypasses providers; it takes the repository first and the dispatcher
   * second, as the constructor does.
   */
  public static GetProductCategoryCase newInstance(ProductRepository repository,
      CoroutineDispatcher dispatcher) {
    return new GetProductCategoryCase(repository, dispatcher);
  }

  /**
   * Every call builds a separate use case from freshly resolved providers.
   */
  @Override
  public GetProductCategoryCase get() {
    return newInstance(repositoryProvider.get(), dispatcherProvider.get());
  }
}
