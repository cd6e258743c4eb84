/*
 * Produces SaveCategoryProductsUseCase objects, not an observer type, from a
 * ProductEditorRepository provider and a CoroutineDispatcher provider; each get() resolves both
 * and builds a new one through newInstance.
 */
package com.valsalia.domain.interactor.tradeitems;

import com.valsalia.domain.repository.ProductEditorRepository;

import dagger.internal.Factory;
import dagger.internal.Provider;

import kotlinx.coroutines.CoroutineDispatcher;

public final class TradeItemsObserverCaseFactory implements Factory<SaveCategoryProductsUseCase> {
  /**
   * Named tradeItemRepositoryProvider but typed for ProductEditorRepository.
   */
  private final Provider<ProductEditorRepository> tradeItemRepositoryProvider;

  private final Provider<CoroutineDispatcher> dispatcherProvider;

  private TradeItemsObserverCaseFactory(Provider<ProductEditorRepository> tradeItemRepositoryProvider,
      Provider<CoroutineDispatcher> dispatcherProvider) {
    this.tradeItemRepositoryProvider = tradeItemRepositoryProvider;
    this.dispatcherProvider = dispatcherProvider;
  }

  @Override
  public SaveCategoryProductsUseCase get() {
    // Repository first, dispatcher second; a new use case is returned on every call.
    return newInstance(tradeItemRepositoryProvider.get(), dispatcherProvider.get());
  }

  public static TradeItemsObserverCaseFactory create(
      Provider<ProductEditorRepository> tradeItemRepositoryProvider,
      Provider<CoroutineDispatcher> dispatcherProvider) {
    return new TradeItemsObserverCaseFactory(tradeItemRepositoryProvider, dispatcherProvider);
  }

  /**
   * Static, so the use case can be built from ready values without providers.
   */
  public static SaveCategoryProductsUseCase newInstance(ProductEditorRepository tradeItemRepository,
      CoroutineDispatcher dispatcher) {
    return new SaveCategoryProductsUseCase(tradeItemRepository, dispatcher);
  }
}
