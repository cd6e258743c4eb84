/*
 * Supplies OwnerCredentialsRequeryRepository objects to Dagger. It holds a provider of the
 * coroutine entity store; each get() takes one store from it and hands it to newInstance, which
 * constructs a new repository.
 */
package com.valsalia.data.repository.requery;

import com.valsalia.requery.CoroutineEntityStore;

import dagger.internal.Factory;
import dagger.internal.Provider;

public final class OwnerCredentialsRequeryRepositoryFactory implements Factory {
  /**
   * Consulted on each get(), so a failing provider surfaces there rather than in create().
   */
  private final Provider<CoroutineEntityStore> requeryStoreProvider;

  private OwnerCredentialsRequeryRepositoryFactory(Provider<CoroutineEntityStore> requeryStoreProvider) {
    this.requeryStoreProvider = requeryStoreProvider;
  }

  @Override
  public OwnerCredentialsRequeryRepository get() {
    return
        newInstance(requeryStoreProvider.get());
  }

  /**
   * Wraps the given provider.
   */
  public static OwnerCredentialsRequeryRepositoryFactory create(
      Provider<CoroutineEntityStore> requeryStoreProvider) {
    return new OwnerCredentialsRequeryRepositoryFactory(requeryStoreProvider);
  }

  /** Proxies {@link OwnerCredentialsRequeryRepository#OwnerCredentialsRequeryRepository} */
  public static OwnerCredentialsRequeryRepository newInstance(CoroutineEntityStore requeryStore) {
    return new OwnerCredentialsRequeryRepository(requeryStore);
  }
}
