/*
 * Builds ObserveTradeItems objects for Dagger from a ProductEditorState provider and a
 * CoroutineDispatcher provider, the same inputs that SaveCategoryProductsSelection takes. get
 * reads both providers once per call and hands them to newInstance, the only place here that calls
 * the constructor.
 */
package com.valsalia.domain.interactor.tradeitems;

import com.valsalia.domain.repository.ProductEditorState;

import dagger.internal.Factory;
import dagger.internal.Provider;

import kotlinx.coroutines.CoroutineDispatcher;

public final class ProductEditorDispatcherUseCaseFactory implements Factory<ObserveTradeItems> {
  /**
   * Queried on each get call, so any sharing of editor state with SaveCategoryProductsSelection
   * depends on this provider's binding.
   */
  private final Provider<ProductEditorState> productEditorRepositoryProvider;

  private final Provider<CoroutineDispatcher> dispatcherProvider;

  private ProductEditorDispatcherUseCaseFactory(
      Provider<ProductEditorState> productEditorRepositoryProvider,
      Provider<CoroutineDispatcher> dispatcherProvider) {
    this.productEditorRepositoryProvider = productEditorRepositoryProvider;
    this.dispatcherProvider = dispatcherProvider;
  }

  @Override
  public ObserveTradeItems get() {
    // A new ObserveTradeItems is constructed every time this runs.
    return newInstance(productEditorRepositoryProvider.get(), dispatcherProvider.get());
  }

  public static ProductEditorDispatcherUseCaseFactory create(
      Provider<ProductEditorState> productEditorRepositoryProvider,
      Provider<CoroutineDispatcher> dispatcherProvider) {
    return new ProductEditorDispatcherUseCaseFactory(productEditorRepositoryProvider, dispatcherProvider);
  }

  /**
   * Builds the use case directly from resolved values without Provider wrappers.
   */
  public static ObserveTradeItems newInstance(ProductEditorState productEditorRepository,
      CoroutineDispatcher dispatcher) {
    return new ObserveTradeItems(productEditorRepository, dispatcher);
  }
}
