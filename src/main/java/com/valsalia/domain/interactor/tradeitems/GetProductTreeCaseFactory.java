/*
 * Supplies GetTradeItemsUseCase objects to Dagger, built from a ProductEditorRepository and a
 * CoroutineDispatcher. create keeps the two providers. get resolves them and passes them to
 * newInstance, which calls the GetTradeItemsUseCase constructor.
 */
package com.valsalia.domain.interactor.tradeitems;

import com.valsalia.domain.repository.ProductEditorRepository;

import dagger.internal.Factory;
import dagger.internal.Provider;

import kotlinx.coroutines.CoroutineDispatcher;

/**
 * The type produced is GetTradeItemsUseCase, so any binding that uses this factory receives that
 * type.
 */
public final class GetProductTreeCaseFactory implements Factory<GetTradeItemsUseCase> {
  private final Provider<ProductEditorRepository> tradeItemRepositoryProvider;

  private final Provider<CoroutineDispatcher> dispatcherProvider;

  private GetProductTreeCaseFactory(
      Provider<ProductEditorRepository> tradeItemRepositoryProvider,
      Provider<CoroutineDispatcher> dispatcherProvider) {
    this.tradeItemRepositoryProvider = tradeItemRepositoryProvider;
    this.dispatcherProvider = dispatcherProvider;
  }

  public static GetProductTreeCaseFactory create(
      Provider<ProductEditorRepository> tradeItemRepositoryProvider,
      Provider<CoroutineDispatcher> dispatcherProvider) {
    return new GetProductTreeCaseFactory(tradeItemRepositoryProvider, dispatcherProvider);
  }

  public static GetTradeItemsUseCase newInstance(ProductEditorRepository tradeItemRepository,
      CoroutineDispatcher dispatcher) {
    return new GetTradeItemsUseCase(tradeItemRepository, dispatcher);
  }

  /**
   * Builds a new GetTradeItemsUseCase per call, resolving both providers each time.
   */
  @Override
  public GetTradeItemsUseCase get() {
    return newInstance(tradeItemRepositoryProvider.get(), dispatcherProvider.get());
  }
}
