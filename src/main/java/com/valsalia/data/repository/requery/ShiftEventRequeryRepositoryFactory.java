/*
 * Supplies ShiftEventRequeryRepository objects to Dagger. create() keeps the coroutine entity
 * store provider, and every get() takes a store from it and builds a new repository through
 * newInstance.
 */
package com.valsalia.data.repository.requery;

import com.valsalia.requery.CoroutineEntityStore;

import dagger.internal.Factory;
import dagger.internal.Provider;

public final class ShiftEventRequeryRepositoryFactory implements Factory {
  /**
   * Read on each get() call, never while the factory is being constructed.
   */
  private final Provider<CoroutineEntityStore> requeryStoreProvider;

  private ShiftEventRequeryRepositoryFactory(Provider<CoroutineEntityStore> requeryStoreProvider) {
    this.requeryStoreProvider = requeryStoreProvider;
  }

  @Override
  public ShiftEventRequeryRepository get() {
    return
        newInstance(requeryStoreProvider.get());
  }

  public static ShiftEventRequeryRepositoryFactory create(
      Provider<CoroutineEntityStore> requeryStoreProvider) {
    return new ShiftEventRequeryRepositoryFactory(requeryStoreProvider);
  }

  /** Proxies {@link ShiftEventRequeryRepository#ShiftEventRequeryRepository} */
  public static ShiftEventRequeryRepository newInstance(CoroutineEntityStore requeryStore) {
    // Usable without a provider when a store is already at hand.
    return new ShiftEventRequeryRepository(requeryStore);
  }
}
