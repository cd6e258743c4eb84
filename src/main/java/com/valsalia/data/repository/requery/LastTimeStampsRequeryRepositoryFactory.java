/*
 * Dagger factory that builds LastTimeStampsRequeryRepository over a CoroutineEntityStore obtained
 * from the provider held since create().
 */
package com.valsalia.data.repository.requery;

import com.valsalia.requery.CoroutineEntityStore;

import dagger.internal.Factory;
import dagger.internal.Provider;

public final class LastTimeStampsRequeryRepositoryFactory implements Factory<LastTimeStampsRequeryRepository> {
  private final Provider<CoroutineEntityStore> coroutineEntityStoreProvider;

  private LastTimeStampsRequeryRepositoryFactory(
      Provider<CoroutineEntityStore> coroutineEntityStoreProvider) {
    this.coroutineEntityStoreProvider = coroutineEntityStoreProvider;
  }

  @Override
  public LastTimeStampsRequeryRepository get() {
    // The provider is read on each call, so each get() returns a separate repository instance.
    return newInstance(coroutineEntityStoreProvider.get());
  }

  public static LastTimeStampsRequeryRepositoryFactory create(
      Provider<CoroutineEntityStore> coroutineEntityStoreProvider) {
    return new LastTimeStampsRequeryRepositoryFactory(coroutineEntityStoreProvider);
  }

  /**
   * Builds directly from a store the caller already holds.
   */
  public static LastTimeStampsRequeryRepository newInstance(CoroutineEntityStore coroutineEntityStore) {
    return new LastTimeStampsRequeryRepository(coroutineEntityStore);
  }
}
