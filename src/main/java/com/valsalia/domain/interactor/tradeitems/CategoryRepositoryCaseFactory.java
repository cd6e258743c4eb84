/*
 * Creates SaveEditedProduct instances for Dagger from a ProductEditorState provider and a
 * CoroutineDispatcher provider. The factory comes only from create, and each get call asks both
 * providers for a value, then builds the use case through newInstance.
 */
package com.valsalia.domain.interactor.tradeitems;

import com.valsalia.domain.repository.ProductEditorState;

import dagger.internal.Factory;
import dagger.internal.Provider;

import kotlinx.coroutines.CoroutineDispatcher;

public final class CategoryRepositoryCaseFactory implements Factory<SaveEditedProduct> {
  private final Provider<ProductEditorState> categoryRepositoryProvider;

  private final Provider<CoroutineDispatcher> dispatcherProvider;

  private CategoryRepositoryCaseFactory(
      Provider<ProductEditorState> categoryRepositoryProvider,
      Provider<CoroutineDispatcher> dispatcherProvider) {
    this.categoryRepositoryProvider = categoryRepositoryProvider;
    this.dispatcherProvider = dispatcherProvider;
  }

  @Override
  public SaveEditedProduct get() {
    // No result is cached here: repeated calls resolve both providers again and construct another
    // SaveEditedProduct each time.
    return newInstance(categoryRepositoryProvider.get(), dispatcherProvider.get());
  }

  public static CategoryRepositoryCaseFactory create(
      Provider<ProductEditorState> categoryRepositoryProvider,
      Provider<CoroutineDispatcher> dispatcherProvider) {
    return new CategoryRepositoryCaseFactory(categoryRepositoryProvider, dispatcherProvider);
  }

  /**
   * Bypasses the providers so the use case can be built with dependencies that are already in
   * hand.
   */
  public static SaveEditedProduct newInstance(ProductEditorState categoryRepository,
      CoroutineDispatcher dispatcher) {
    return new SaveEditedProduct(categoryRepository, dispatcher);
  }
}
