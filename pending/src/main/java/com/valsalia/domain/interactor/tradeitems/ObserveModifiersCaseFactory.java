/*
 * Supplies ObserveModifiersCase objects to Dagger, built from a ProductEditorRepository and a
 * CoroutineDispatcher. The static create stores a provider for each of the two dependencies. get
 * later pulls a value from each provider and passes both to newInstance, which calls the use case
 * constructor. Nothing is resolved before get runs.
 */
package com.valsalia.domain.interactor.tradeitems;

import com.valsalia.domain.repository.ProductEditorRepository;

import dagger.internal.Factory;
import dagger.internal.Provider;

import kotlinx.coroutines.CoroutineDispatcher;

public final class ObserveModifiersCaseFactory implements Factory<ObserveModifiersCase> {
  private final Provider<ProductEditorRepository> tradeItemRepositoryProvider;

  private final Provider<CoroutineDispatcher> dispatcherProvider;

  /**
   * Private, so create is the only way to get a factory; it only stores the references, so a null
   * provider goes unnoticed until get dereferences it.
   */
  private ObserveModifiersCaseFactory(Provider<ProductEditorRepository> tradeItemRepositoryProvider,
      Provider<CoroutineDispatcher> dispatcherProvider) {
    this.tradeItemRepositoryProvider = tradeItemRepositoryProvider;
    this.dispatcherProvider = dispatcherProvider;
  }

  public static ObserveModifiersCaseFactory create(
      Provider<ProductEditorRepository> tradeItemRepositoryProvider,
      Provider<CoroutineDispatcher> dispatcherProvider) {
    return new ObserveModifiersCaseFactory(tradeItemRepositoryProvider, dispatcherProvider);
  }

  public static ObserveModifiersCase newInstance(ProductEditorRepository tradeItemRepository,
      CoroutineDispatcher dispatcher) {
    return new ObserveModifiersCase(tradeItemRepository, dispatcher);
  }

  /**
   * Each call resolves both providers afresh and builds a new ObserveModifiersCase with new, so no
   * instance is cached in this factory.
   */
  @Override
  public ObserveModifiersCase get() {
    return newInstance(tradeItemRepositoryProvider.get(), dispatcherProvider.get());
  }
}
