/*
 * Builds ObserveVariantsCase objects for Dagger from a ProductEditorRepository and a
 * CoroutineDispatcher. create records both providers. get resolves them and passes them to
 * newInstance, which calls the use case constructor.
 */
package com.valsalia.domain.interactor.tradeitems;

import com.valsalia.domain.repository.ProductEditorRepository;

import dagger.internal.Factory;
import dagger.internal.Provider;

import kotlinx.coroutines.CoroutineDispatcher;

public final class ObserveVariantsCaseFactory implements Factory<ObserveVariantsCase> {
  /**
   * Stored unresolved; its get() runs only when a use case is requested.
   */
  private final Provider<ProductEditorRepository> tradeItemRepositoryProvider;

  private final Provider<CoroutineDispatcher> dispatcherProvider;

  private ObserveVariantsCaseFactory(Provider<ProductEditorRepository> tradeItemRepositoryProvider,
      Provider<CoroutineDispatcher> dispatcherProvider) {
    this.tradeItemRepositoryProvider = tradeItemRepositoryProvider;
    this.dispatcherProvider = dispatcherProvider;
  }

  public static ObserveVariantsCaseFactory create(
      Provider<ProductEditorRepository> tradeItemRepositoryProvider,
      Provider<CoroutineDispatcher> dispatcherProvider) {
    return new ObserveVariantsCaseFactory(tradeItemRepositoryProvider, dispatcherProvider);
  }

  public static ObserveVariantsCase newInstance(ProductEditorRepository tradeItemRepository,
      CoroutineDispatcher dispatcher) {
    return new ObserveVariantsCase(tradeItemRepository, dispatcher);
  }

  /**
   * Returns a separate ObserveVariantsCase for every call; a null provider fails here with a
   * NullPointerException.
   */
  @Override
  public ObserveVariantsCase get() {
    return newInstance(tradeItemRepositoryProvider.get(), dispatcherProvider.get());
  }
}
