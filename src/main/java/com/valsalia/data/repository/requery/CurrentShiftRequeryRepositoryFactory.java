/*
 * Dagger factory that assembles CurrentShiftRequeryRepository from a CoroutineEntityStore and a
 * ClockSource. create() only stores the two providers. get() queries both and passes the results
 * to newInstance(), which constructs the repository.
 */
package com.valsalia.data.repository.requery;

import com.valsalia.domain.repository.ClockSource;
import com.valsalia.requery.CoroutineEntityStore;

import dagger.internal.Factory;
import dagger.internal.Provider;

public final class CurrentShiftRequeryRepositoryFactory implements Factory<CurrentShiftRequeryRepository> {
  private final Provider<CoroutineEntityStore> coroutineEntityStoreProvider;

  private final Provider<ClockSource> clockSourceProvider;

  private CurrentShiftRequeryRepositoryFactory(
      Provider<CoroutineEntityStore> coroutineEntityStoreProvider,
      Provider<ClockSource> clockSourceProvider) {
    this.coroutineEntityStoreProvider = coroutineEntityStoreProvider;
    this.clockSourceProvider = clockSourceProvider;
  }

  @Override
  public CurrentShiftRequeryRepository get() {
    // The entity store is fetched before the clock source. Each get() returns a new repository;
    // whether the store and clock are shared depends on their providers.
    return newInstance(coroutineEntityStoreProvider.get(), clockSourceProvider.get());
  }

  public static CurrentShiftRequeryRepositoryFactory create(
      Provider<CoroutineEntityStore> coroutineEntityStoreProvider,
      Provider<ClockSource> clockSourceProvider) {
    return new CurrentShiftRequeryRepositoryFactory(coroutineEntityStoreProvider, clockSourceProvider);
  }

  /**
   * Builds the repository directly for callers that already hold both dependencies.
   */
  public static CurrentShiftRequeryRepository newInstance(CoroutineEntityStore coroutineEntityStore,
      ClockSource clockSource) {
    return new CurrentShiftRequeryRepository(coroutineEntityStore, clockSource);
  }
}
