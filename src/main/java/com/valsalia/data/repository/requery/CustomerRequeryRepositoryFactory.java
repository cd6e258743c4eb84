/*
 * Builds CustomerRequeryRepository objects for Dagger. create() keeps the entity store provider,
 * and every get() resolves that provider once and passes the store to newInstance, which calls the
 * constructor.
 */
package com.valsalia.data.repository.requery;

import com.valsalia.requery.CoroutineEntityStore;

import dagger.internal.Factory;
import dagger.internal.Provider;

public final class CustomerRequeryRepositoryFactory implements Factory {
  /**
   * Resolved on each get() call, so nothing is read from it when the factory is created.
   */
  private final Provider<CoroutineEntityStore> requeryStoreProvider;

  private CustomerRequeryRepositoryFactory(Provider<CoroutineEntityStore> requeryStoreProvider) {
    this.requeryStoreProvider = requeryStoreProvider;
  }

  @Override
  public CustomerRequeryRepository get() {
    return
        newInstance(requeryStoreProvider.get());
  }

  /**
   * Stores the provider only.
   */
  public static CustomerRequeryRepositoryFactory create(
      Provider<CoroutineEntityStore> requeryStoreProvider) {
    return new CustomerRequeryRepositoryFactory(requeryStoreProvider);
  }

  /** Proxies {@link CustomerRequeryRepository#CustomerRequeryRepository} */
  public static CustomerRequeryRepository newInstance(CoroutineEntityStore requeryStore) {
    return new CustomerRequeryRepository(requeryStore);
  }
}
