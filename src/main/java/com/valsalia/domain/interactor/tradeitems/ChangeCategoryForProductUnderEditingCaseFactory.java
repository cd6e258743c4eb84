/*
 * Builds ChangeCategoryForProductUnderEditingCase instances for Dagger from three dependencies: a
 * ProductEditorRepository, a ProductRepository and a CoroutineDispatcher. create wraps their
 * providers. get resolves all three and hands them to newInstance, which calls the use case
 * constructor with them in that same order.
 */
package com.valsalia.domain.interactor.tradeitems;

import com.valsalia.domain.repository.ProductEditorRepository;
import com.valsalia.domain.repository.ProductRepository;

import dagger.internal.Factory;
import dagger.internal.Provider;

import kotlinx.coroutines.CoroutineDispatcher;

public final class ChangeCategoryForProductUnderEditingCaseFactory implements Factory<ChangeCategoryForProductUnderEditingCase> {
  /**
   * The two repository providers have different types and are kept apart: this one feeds the first
   * constructor argument, and repositoryProvider feeds the second.
   */
  private final Provider<ProductEditorRepository> tradeItemRepositoryProvider;

  private final Provider<ProductRepository> repositoryProvider;

  private final Provider<CoroutineDispatcher> dispatcherProvider;

  private ChangeCategoryForProductUnderEditingCaseFactory(
      Provider<ProductEditorRepository> tradeItemRepositoryProvider,
      Provider<ProductRepository> repositoryProvider,
      Provider<CoroutineDispatcher> dispatcherProvider) {
    this.tradeItemRepositoryProvider = tradeItemRepositoryProvider;
    this.repositoryProvider = repositoryProvider;
    this.dispatcherProvider = dispatcherProvider;
  }

  public static ChangeCategoryForProductUnderEditingCaseFactory create(
      Provider<ProductEditorRepository> tradeItemRepositoryProvider,
      Provider<ProductRepository> repositoryProvider,
      Provider<CoroutineDispatcher> dispatcherProvider) {
    return new ChangeCategoryForProductUnderEditingCaseFactory(tradeItemRepositoryProvider, repositoryProvider, dispatcherProvider);
  }

  public static ChangeCategoryForProductUnderEditingCase newInstance(
      ProductEditorRepository tradeItemRepository, ProductRepository repository,
      CoroutineDispatcher dispatcher) {
    return new ChangeCategoryForProductUnderEditingCase(tradeItemRepository, repository, dispatcher);
  }

  /**
   * Java evaluates arguments left to right, so the providers are called in field order, and each
   * call yields a new use case because nothing is cached.
   */
  @Override
  public ChangeCategoryForProductUnderEditingCase get() {
    return newInstance(tradeItemRepositoryProvider.get(), repositoryProvider.get(), dispatcherProvider.get());
  }
}
