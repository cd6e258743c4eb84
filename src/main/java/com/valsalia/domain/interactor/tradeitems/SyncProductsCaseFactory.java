/*
 * Supplies SyncProductsCase objects to Dagger from a ProductSynchronizer and a
 * CoroutineDispatcher. create keeps the two providers. get resolves them and passes them through
 * newInstance to the constructor.
 */
package com.valsalia.domain.interactor.tradeitems;

import com.valsalia.domain.ProductSynchronizer;

import dagger.internal.Factory;
import dagger.internal.Provider;

import kotlinx.coroutines.CoroutineDispatcher;

public final class SyncProductsCaseFactory implements Factory<SyncProductsCase> {
  /**
   * Provides the ProductSynchronizer, the only dependency here besides the dispatcher.
   */
  private final Provider<ProductSynchronizer> synchronizerProvider;

  private final Provider<CoroutineDispatcher> dispatcherProvider;

  private SyncProductsCaseFactory(Provider<ProductSynchronizer> synchronizerProvider,
      Provider<CoroutineDispatcher> dispatcherProvider) {
    this.synchronizerProvider = synchronizerProvider;
    this.dispatcherProvider = dispatcherProvider;
  }

  public static SyncProductsCaseFactory create(Provider<ProductSynchronizer> synchronizerProvider,
      Provider<CoroutineDispatcher> dispatcherProvider) {
    return new SyncProductsCaseFactory(synchronizerProvider, dispatcherProvider);
  }

  public static SyncProductsCase newInstance(ProductSynchronizer synchronizer,
      CoroutineDispatcher dispatcher) {
    return new SyncProductsCase(synchronizer, dispatcher);
  }

  /**
   * Every call builds a new SyncProductsCase from freshly resolved providers.
   */
  @Override
  public SyncProductsCase get() {
    return newInstance(synchronizerProvider.get(), dispatcherProvider.get());
  }
}
