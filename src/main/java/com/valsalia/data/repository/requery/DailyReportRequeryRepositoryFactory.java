/*
 * Dagger factory whose product is SyncCustomTabRequeryRepository, built from a
 * CoroutineEntityStore supplied through the provider kept since create().
 */
package com.valsalia.data.repository.requery;

import com.valsalia.requery.CoroutineEntityStore;

import dagger.internal.Factory;
import dagger.internal.Provider;

public final class DailyReportRequeryRepositoryFactory implements Factory<SyncCustomTabRequeryRepository> {
  private final Provider<CoroutineEntityStore> coroutineEntityStoreProvider;

  private DailyReportRequeryRepositoryFactory(
      Provider<CoroutineEntityStore> coroutineEntityStoreProvider) {
    this.coroutineEntityStoreProvider = coroutineEntityStoreProvider;
  }

  @Override
  public SyncCustomTabRequeryRepository get() {
    // The store provider is consulted on each call, so every get() yields a new
    // SyncCustomTabRequeryRepository.
    return newInstance(coroutineEntityStoreProvider.get());
  }

  public static DailyReportRequeryRepositoryFactory create(
      Provider<CoroutineEntityStore> coroutineEntityStoreProvider) {
    return new DailyReportRequeryRepositoryFactory(coroutineEntityStoreProvider);
  }

  /**
   * Constructs the repository directly from a store the caller already has.
   */
  public static SyncCustomTabRequeryRepository newInstance(CoroutineEntityStore coroutineEntityStore) {
    return new SyncCustomTabRequeryRepository(coroutineEntityStore);
  }
}
