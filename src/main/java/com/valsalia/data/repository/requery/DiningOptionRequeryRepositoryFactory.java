/*
 * Supplies DiningOptionRequeryRepository objects to Dagger, each built around the coroutine entity
 * store. create() wraps the provider, and get() fetches a store from it and constructs a fresh
 * repository through newInstance on every call.
 */
package com.valsalia.data.repository.requery;

import com.valsalia.requery.CoroutineEntityStore;

import dagger.internal.Factory;
import dagger.internal.Provider;

public final class DiningOptionRequeryRepositoryFactory implements Factory {
  /**
   * The only dependency, queried once per get() call.
   */
  private final Provider<CoroutineEntityStore> requeryStoreProvider;

  private DiningOptionRequeryRepositoryFactory(Provider<CoroutineEntityStore> requeryStoreProvider) {
    this.requeryStoreProvider = requeryStoreProvider;
  }

  @Override
  public DiningOptionRequeryRepository get() {
    return
        newInstance(requeryStoreProvider.get());
  }

  /**
   * No provider is called here; it is only stored.
   */
  public static DiningOptionRequeryRepositoryFactory create(
      Provider<CoroutineEntityStore> requeryStoreProvider) {
    return new DiningOptionRequeryRepositoryFactory(requeryStoreProvider);
  }

  /** Proxies {@link DiningOptionRequeryRepository#DiningOptionRequeryRepository} */
  public static DiningOptionRequeryRepository newInstance(CoroutineEntityStore requeryStore) {
    return new DiningOptionRequeryRepository(requeryStore);
  }
}
