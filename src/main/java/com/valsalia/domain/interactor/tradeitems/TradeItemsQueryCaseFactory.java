/*
 * Produces GetTradeItemsSummaryUseCase objects from a ProductEditorRepository provider and a
 * CoroutineDispatcher provider. create() stores both, and each get() resolves them and builds a
 * new use case through newInstance.
 */
package com.valsalia.domain.interactor.tradeitems;

import com.valsalia.domain.repository.ProductEditorRepository;

import dagger.internal.Factory;
import dagger.internal.Provider;

import kotlinx.coroutines.CoroutineDispatcher;

public final class TradeItemsQueryCaseFactory implements Factory<GetTradeItemsSummaryUseCase> {
  /**
   * Named tradeItemRepositoryProvider, holding a ProductEditorRepository provider.
   */
  private final Provider<ProductEditorRepository> tradeItemRepositoryProvider;

  private final Provider<CoroutineDispatcher> dispatcherProvider;

  private TradeItemsQueryCaseFactory(Provider<ProductEditorRepository> tradeItemRepositoryProvider,
      Provider<CoroutineDispatcher> dispatcherProvider) {
    this.tradeItemRepositoryProvider = tradeItemRepositoryProvider;
    this.dispatcherProvider = dispatcherProvider;
  }

  @Override
  public GetTradeItemsSummaryUseCase get() {
    // Resolves the repository before the dispatcher and returns a new instance per call.
    return newInstance(tradeItemRepositoryProvider.get(), dispatcherProvider.get());
  }

  public static TradeItemsQueryCaseFactory create(
      Provider<ProductEditorRepository> tradeItemRepositoryProvider,
      Provider<CoroutineDispatcher> dispatcherProvider) {
    return new TradeItemsQueryCaseFactory(tradeItemRepositoryProvider, dispatcherProvider);
  }

  /**
   * Static builder from ready values; get() follows this parameter order.
   */
  public static GetTradeItemsSummaryUseCase newInstance(ProductEditorRepository tradeItemRepository,
      CoroutineDispatcher dispatcher) {
    return new GetTradeItemsSummaryUseCase(tradeItemRepository, dispatcher);
  }
}
