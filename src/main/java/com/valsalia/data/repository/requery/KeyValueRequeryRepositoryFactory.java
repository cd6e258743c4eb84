/*
 * Dagger factory that builds KeyValueRequeryRepository over a CoroutineEntityStore drawn from the
 * provider stored by create().
 */
package com.valsalia.data.repository.requery;

import com.valsalia.requery.CoroutineEntityStore;

import dagger.internal.Factory;
import dagger.internal.Provider;

public final class KeyValueRequeryRepositoryFactory implements Factory<KeyValueRequeryRepository> {
  private final Provider<CoroutineEntityStore> coroutineEntityStoreProvider;

  private KeyValueRequeryRepositoryFactory(
      Provider<CoroutineEntityStore> coroutineEntityStoreProvider) {
    this.coroutineEntityStoreProvider = coroutineEntityStoreProvider;
  }

  @Override
  public KeyValueRequeryRepository get() {
    // The store lookup happens here rather than at creation, and every call constructs a fresh
    // repository.
    return newInstance(coroutineEntityStoreProvider.get());
  }

  /**
   * Returns a new factory per call; nothing is cached.
   */
  public static KeyValueRequeryRepositoryFactory create(
      Provider<CoroutineEntityStore> coroutineEntityStoreProvider) {
    return new KeyValueRequeryRepositoryFactory(coroutineEntityStoreProvider);
  }

  public static KeyValueRequeryRepository newInstance(CoroutineEntityStore coroutineEntityStore) {
    return new KeyValueRequeryRepository(coroutineEntityStore);
  }
}
