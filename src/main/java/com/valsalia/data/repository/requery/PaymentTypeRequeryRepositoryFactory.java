/*
 * Supplies PaymentTypeRequeryRepository objects to Dagger. create() captures the single coroutine
 * entity store provider, and every get() reads a store from it and passes it to newInstance for a
 * new repository.
 */
package com.valsalia.data.repository.requery;

import com.valsalia.requery.CoroutineEntityStore;

import dagger.internal.Factory;
import dagger.internal.Provider;

public final class PaymentTypeRequeryRepositoryFactory implements Factory {
  /**
   * Resolved lazily, once per get() call.
   */
  private final Provider<CoroutineEntityStore> requeryStoreProvider;

  private PaymentTypeRequeryRepositoryFactory(Provider<CoroutineEntityStore> requeryStoreProvider) {
    this.requeryStoreProvider = requeryStoreProvider;
  }

  @Override
  public PaymentTypeRequeryRepository get() {
    return
        newInstance(requeryStoreProvider.get());
  }

  /**
   * Each call creates a separate factory around the provider.
   */
  public static PaymentTypeRequeryRepositoryFactory create(
      Provider<CoroutineEntityStore> requeryStoreProvider) {
    return new PaymentTypeRequeryRepositoryFactory(requeryStoreProvider);
  }

  /** Proxies {@link PaymentTypeRequeryRepository#PaymentTypeRequeryRepository} */
  public static PaymentTypeRequeryRepository newInstance(CoroutineEntityStore requeryStore) {
    return new PaymentTypeRequeryRepository(requeryStore);
  }
}
