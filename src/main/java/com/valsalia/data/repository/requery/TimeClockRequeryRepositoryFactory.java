/*
 * Builds TimeClockRequeryRepository objects for Dagger around the coroutine entity store. create()
 * stores the provider, and each get() resolves it once and constructs a fresh repository via
 * newInstance.
 */
package com.valsalia.data.repository.requery;

import com.valsalia.requery.CoroutineEntityStore;

import dagger.internal.Factory;
import dagger.internal.Provider;

public final class TimeClockRequeryRepositoryFactory implements Factory {
  /**
   * The sole dependency, asked for a store on each get().
   */
  private final Provider<CoroutineEntityStore> requeryStoreProvider;

  private TimeClockRequeryRepositoryFactory(Provider<CoroutineEntityStore> requeryStoreProvider) {
    this.requeryStoreProvider = requeryStoreProvider;
  }

  @Override
  public TimeClockRequeryRepository get() {
    return
        newInstance(requeryStoreProvider.get());
  }

  /**
   * Captures the provider without resolving it.
   */
  public static TimeClockRequeryRepositoryFactory create(
      Provider<CoroutineEntityStore> requeryStoreProvider) {
    return new TimeClockRequeryRepositoryFactory(requeryStoreProvider);
  }

  /** Proxies {@link TimeClockRequeryRepository#TimeClockRequeryRepository} */
  public static TimeClockRequeryRepository newInstance(CoroutineEntityStore requeryStore) {
    return new TimeClockRequeryRepository(requeryStore);
  }
}
