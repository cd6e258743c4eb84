/*
 * Supplies SaleItemsCustomTabRequeryRepository objects to Dagger from a provider of the coroutine
 * entity store. create() only keeps the provider; each get() resolves it once and passes the store
 * to newInstance, which calls the repository constructor.
 */
package com.valsalia.data.repository.requery;

import com.valsalia.requery.CoroutineEntityStore;

import dagger.internal.Factory;
import dagger.internal.Provider;

public final class SaleItemsCustomTabRequeryRepositoryFactory implements Factory {
  /**
   * Held for the factory's lifetime and read on every get().
   */
  private final Provider<CoroutineEntityStore> requeryStoreProvider;

  private SaleItemsCustomTabRequeryRepositoryFactory(
      Provider<CoroutineEntityStore> requeryStoreProvider) {
    this.requeryStoreProvider = requeryStoreProvider;
  }

  @Override
  public SaleItemsCustomTabRequeryRepository get() {
    return
        newInstance(requeryStoreProvider.get());
  }

  public static SaleItemsCustomTabRequeryRepositoryFactory create(
      Provider<CoroutineEntityStore> requeryStoreProvider) {
    return new SaleItemsCustomTabRequeryRepositoryFactory(requeryStoreProvider);
  }

  /** Proxies {@link SaleItemsCustomTabRequeryRepository#SaleItemsCustomTabRequeryRepository} */
  public static SaleItemsCustomTabRequeryRepository newInstance(CoroutineEntityStore requeryStore) {
    // Can be called directly with a store, bypassing the provider.
    return new SaleItemsCustomTabRequeryRepository(requeryStore);
  }
}
