/*
 * Supplies CashDrawerRequeryRepository objects to Dagger from a single coroutine entity store
 * provider. create() captures the provider, and each get() asks it for a store and builds a new
 * repository through newInstance.
 */
package com.valsalia.data.repository.requery;

import com.valsalia.requery.CoroutineEntityStore;

import dagger.internal.Factory;
import dagger.internal.Provider;

public final class CashDrawerRequeryRepositoryFactory implements Factory {
  /**
   * Read on every get() call, not when the factory is constructed.
   */
  private final Provider<CoroutineEntityStore> requeryStoreProvider;

  private CashDrawerRequeryRepositoryFactory(Provider<CoroutineEntityStore> requeryStoreProvider) {
    this.requeryStoreProvider = requeryStoreProvider;
  }

  @Override
  public CashDrawerRequeryRepository get() {
    return
        newInstance(requeryStoreProvider.get());
  }

  /**
   * Captures the provider without calling it.
   */
  public static CashDrawerRequeryRepositoryFactory create(
      Provider<CoroutineEntityStore> requeryStoreProvider) {
    return new CashDrawerRequeryRepositoryFactory(requeryStoreProvider);
  }

  /** Proxies {@link CashDrawerRequeryRepository#CashDrawerRequeryRepository} */
  public static CashDrawerRequeryRepository newInstance(CoroutineEntityStore requeryStore) {
    return new CashDrawerRequeryRepository(requeryStore);
  }
}
