/*
 * Supplies TradeItemsLoadUseCase instances to Dagger from one ProductEditorState provider and one
 * CoroutineDispatcher provider. create is the only way to obtain the factory, and each get call
 * resolves both providers and passes the results through newInstance to the use case constructor.
 */
package com.valsalia.domain.interactor.tradeitems;

import com.valsalia.domain.repository.ProductEditorState;

import dagger.internal.Factory;
import dagger.internal.Provider;

import kotlinx.coroutines.CoroutineDispatcher;

public final class CategoryDispatchCaseFactory implements Factory<TradeItemsLoadUseCase> {
  private final Provider<ProductEditorState> categoryRepositoryProvider;

  private final Provider<CoroutineDispatcher> dispatcherProvider;

  private CategoryDispatchCaseFactory(Provider<ProductEditorState> categoryRepositoryProvider,
      Provider<CoroutineDispatcher> dispatcherProvider) {
    this.categoryRepositoryProvider = categoryRepositoryProvider;
    this.dispatcherProvider = dispatcherProvider;
  }

  @Override
  public TradeItemsLoadUseCase get() {
    // Both providers are queried on every call and newInstance always uses new, so each call
    // returns a distinct use case whose dependencies are shared only if the providers hand out
    // shared objects.
    return newInstance(categoryRepositoryProvider.get(), dispatcherProvider.get());
  }

  public static CategoryDispatchCaseFactory create(
      Provider<ProductEditorState> categoryRepositoryProvider,
      Provider<CoroutineDispatcher> dispatcherProvider) {
    return new CategoryDispatchCaseFactory(categoryRepositoryProvider, dispatcherProvider);
  }

  public static TradeItemsLoadUseCase newInstance(ProductEditorState categoryRepository,
      CoroutineDispatcher dispatcher) {
    return new TradeItemsLoadUseCase(categoryRepository, dispatcher);
  }
}
