/*
 * Builds SaveCategoryProductsSelection objects for Dagger from a ProductEditorState provider and a
 * CoroutineDispatcher provider. create holds the two providers in a new factory. Each get call
 * reads both providers and passes the values to newInstance, which constructs the use case.
 */
package com.valsalia.domain.interactor.tradeitems;

import com.valsalia.domain.repository.ProductEditorState;

import dagger.internal.Factory;
import dagger.internal.Provider;

import kotlinx.coroutines.CoroutineDispatcher;

public final class ProductEditorDispatcherCaseFactory implements Factory<SaveCategoryProductsSelection> {
  /**
   * Read on every get call, so whether selections share one editor state depends on how this
   * provider is scoped.
   */
  private final Provider<ProductEditorState> productEditorRepositoryProvider;

  private final Provider<CoroutineDispatcher> dispatcherProvider;

  private ProductEditorDispatcherCaseFactory(
      Provider<ProductEditorState> productEditorRepositoryProvider,
      Provider<CoroutineDispatcher> dispatcherProvider) {
    this.productEditorRepositoryProvider = productEditorRepositoryProvider;
    this.dispatcherProvider = dispatcherProvider;
  }

  @Override
  public SaveCategoryProductsSelection get() {
    // Every call creates a separate SaveCategoryProductsSelection, even if both providers return
    // the same objects each time.
    return newInstance(productEditorRepositoryProvider.get(), dispatcherProvider.get());
  }

  public static ProductEditorDispatcherCaseFactory create(
      Provider<ProductEditorState> productEditorRepositoryProvider,
      Provider<CoroutineDispatcher> dispatcherProvider) {
    return new ProductEditorDispatcherCaseFactory(productEditorRepositoryProvider, dispatcherProvider);
  }

  /**
   * Editor state first, dispatcher second, matching the constructor.
   */
  public static SaveCategoryProductsSelection newInstance(ProductEditorState productEditorRepository,
      CoroutineDispatcher dispatcher) {
    return new SaveCategoryProductsSelection(productEditorRepository, dispatcher);
  }
}
