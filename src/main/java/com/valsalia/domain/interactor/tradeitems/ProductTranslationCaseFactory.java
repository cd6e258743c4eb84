/*
 * Creates TradeItemsSummaryUseCase objects for Dagger from a ProductEditorState provider and a
 * CoroutineDispatcher provider. create holds the two providers, get resolves them on every call,
 * and newInstance passes the resolved values to the use case constructor.
 */
package com.valsalia.domain.interactor.tradeitems;

import com.valsalia.domain.repository.ProductEditorState;

import dagger.internal.Factory;
import dagger.internal.Provider;

import kotlinx.coroutines.CoroutineDispatcher;

public final class ProductTranslationCaseFactory implements Factory<TradeItemsSummaryUseCase> {
  private final Provider<ProductEditorState> categoryRepositoryProvider;

  private final Provider<CoroutineDispatcher> dispatcherProvider;

  private ProductTranslationCaseFactory(
      Provider<ProductEditorState> categoryRepositoryProvider,
      Provider<CoroutineDispatcher> dispatcherProvider) {
    this.categoryRepositoryProvider = categoryRepositoryProvider;
    this.dispatcherProvider = dispatcherProvider;
  }

  @Override
  public TradeItemsSummaryUseCase get() {
    // Nothing is cached, so every call yields a new TradeItemsSummaryUseCase built from freshly
    // requested dependencies.
    return newInstance(categoryRepositoryProvider.get(), dispatcherProvider.get());
  }

  public static ProductTranslationCaseFactory create(
      Provider<ProductEditorState> categoryRepositoryProvider,
      Provider<CoroutineDispatcher> dispatcherProvider) {
    return new ProductTranslationCaseFactory(categoryRepositoryProvider, dispatcherProvider);
  }

  /**
   * Usable on its own to construct the use case from existing objects without going through
   * providers.
   */
  public static TradeItemsSummaryUseCase newInstance(ProductEditorState categoryRepository,
      CoroutineDispatcher dispatcher) {
    return new TradeItemsSummaryUseCase(categoryRepository, dispatcher);
  }
}
