/*
 * Produces SearchTradeItems objects for Dagger from a ProductEditorState provider and a
 * CoroutineDispatcher provider. create wraps the two providers, get resolves them at call time,
 * and newInstance turns the resolved values into a new SearchTradeItems.
 */
package com.valsalia.domain.interactor.tradeitems;

import com.valsalia.domain.repository.ProductEditorState;

import dagger.internal.Factory;
import dagger.internal.Provider;

import kotlinx.coroutines.CoroutineDispatcher;

public final class CategoryLookupCaseFactory implements Factory<SearchTradeItems> {
  private final Provider<ProductEditorState> categoryRepositoryProvider;

  private final Provider<CoroutineDispatcher> dispatcherProvider;

  private CategoryLookupCaseFactory(Provider<ProductEditorState> categoryRepositoryProvider,
      Provider<CoroutineDispatcher> dispatcherProvider) {
    this.categoryRepositoryProvider = categoryRepositoryProvider;
    this.dispatcherProvider = dispatcherProvider;
  }

  @Override
  public SearchTradeItems get() {
    // The editor state is passed first and the dispatcher second, matching the newInstance
    // signature.
    return newInstance(categoryRepositoryProvider.get(), dispatcherProvider.get());
  }

  public static CategoryLookupCaseFactory create(
      Provider<ProductEditorState> categoryRepositoryProvider,
      Provider<CoroutineDispatcher> dispatcherProvider) {
    return new CategoryLookupCaseFactory(categoryRepositoryProvider, dispatcherProvider);
  }

  /**
   * Can be called directly with existing objects when no providers are available.
   */
  public static SearchTradeItems newInstance(ProductEditorState categoryRepository,
      CoroutineDispatcher dispatcher) {
    return new SearchTradeItems(categoryRepository, dispatcher);
  }
}
