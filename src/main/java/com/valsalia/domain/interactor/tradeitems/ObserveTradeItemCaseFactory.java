/*
 * Supplies ObserveTradeItemsUseCase objects to Dagger, built from a ProductEditorRepository and a
 * CoroutineDispatcher. create holds the two providers until get resolves them. get then passes the
 * values through newInstance to the constructor.
 */
package com.valsalia.domain.interactor.tradeitems;

import com.valsalia.domain.repository.ProductEditorRepository;

import dagger.internal.Factory;
import dagger.internal.Provider;

import kotlinx.coroutines.CoroutineDispatcher;

/**
 * Produces ObserveTradeItemsUseCase, so bindings that use this factory receive that type.
 */
public final class ObserveTradeItemCaseFactory implements Factory<ObserveTradeItemsUseCase> {
  private final Provider<ProductEditorRepository> tradeItemRepositoryProvider;

  private final Provider<CoroutineDispatcher> dispatcherProvider;

  private ObserveTradeItemCaseFactory(Provider<ProductEditorRepository> tradeItemRepositoryProvider,
      Provider<CoroutineDispatcher> dispatcherProvider) {
    this.tradeItemRepositoryProvider = tradeItemRepositoryProvider;
    this.dispatcherProvider = dispatcherProvider;
  }

  public static ObserveTradeItemCaseFactory create(
      Provider<ProductEditorRepository> tradeItemRepositoryProvider,
      Provider<CoroutineDispatcher> dispatcherProvider) {
    return new ObserveTradeItemCaseFactory(tradeItemRepositoryProvider, dispatcherProvider);
  }

  public static ObserveTradeItemsUseCase newInstance(ProductEditorRepository tradeItemRepository,
      CoroutineDispatcher dispatcher) {
    return new ObserveTradeItemsUseCase(tradeItemRepository, dispatcher);
  }

  /**
   * Both providers are called in declaration order on each request, and a new use case is returned
   * each time.
   */
  @Override
  public ObserveTradeItemsUseCase get() {
    return newInstance(tradeItemRepositoryProvider.get(), dispatcherProvider.get());
  }
}
