/*
 * Dagger factory that builds PredefinedTicketRequeryRepository over a CoroutineEntityStore from
 * the provider stored by create().
 */
package com.valsalia.data.repository.requery;

import com.valsalia.requery.CoroutineEntityStore;

import dagger.internal.Factory;
import dagger.internal.Provider;

public final class PredefinedTicketRequeryRepositoryFactory implements Factory<PredefinedTicketRequeryRepository> {
  private final Provider<CoroutineEntityStore> coroutineEntityStoreProvider;

  private PredefinedTicketRequeryRepositoryFactory(
      Provider<CoroutineEntityStore> coroutineEntityStoreProvider) {
    this.coroutineEntityStoreProvider = coroutineEntityStoreProvider;
  }

  @Override
  public PredefinedTicketRequeryRepository get() {
    // The store is looked up on each call, and each get() constructs a new repository.
    return newInstance(coroutineEntityStoreProvider.get());
  }

  public static PredefinedTicketRequeryRepositoryFactory create(
      Provider<CoroutineEntityStore> coroutineEntityStoreProvider) {
    return new PredefinedTicketRequeryRepositoryFactory(coroutineEntityStoreProvider);
  }

  /**
   * Builds directly from a store the caller already holds.
   */
  public static PredefinedTicketRequeryRepository newInstance(CoroutineEntityStore coroutineEntityStore) {
    return new PredefinedTicketRequeryRepository(coroutineEntityStore);
  }
}
