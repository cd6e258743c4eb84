/*
 * Builds OwnerProfileRequeryRepository objects for Dagger from one coroutine entity store
 * provider. create() stores the provider, and each get() resolves it and constructs a new
 * repository via newInstance.
 */
package com.valsalia.data.repository.requery;

import com.valsalia.requery.CoroutineEntityStore;

import dagger.internal.Factory;
import dagger.internal.Provider;

public final class OwnerProfileRequeryRepositoryFactory implements Factory {
  /**
   * Not called at construction; each get() asks it for a store afresh.
   */
  private final Provider<CoroutineEntityStore> requeryStoreProvider;

  private OwnerProfileRequeryRepositoryFactory(Provider<CoroutineEntityStore> requeryStoreProvider) {
    this.requeryStoreProvider = requeryStoreProvider;
  }

  @Override
  public OwnerProfileRequeryRepository get() {
    return
        newInstance(requeryStoreProvider.get());
  }

  /**
   * Returns a new factory on each call, unlike the holder-based factories.
   */
  public static OwnerProfileRequeryRepositoryFactory create(
      Provider<CoroutineEntityStore> requeryStoreProvider) {
    return new OwnerProfileRequeryRepositoryFactory(requeryStoreProvider);
  }

  /** Proxies {@link OwnerProfileRequeryRepository#OwnerProfileRequeryRepository} */
  public static OwnerProfileRequeryRepository newInstance(CoroutineEntityStore requeryStore) {
    return new OwnerProfileRequeryRepository(requeryStore);
  }
}
