package com.valsalia.data.repository.requery;

import com.valsalia.requery.RequeryDatabase;

import dagger.internal.Factory;
import dagger.internal.Provider;

/**
 * Dagger factory for CustomerRequeryRepository. It keeps only the database provider and caches
 * nothing.
 */
public final class CustomerRequeryRepositoryFactory implements Factory {
  private final Provider<RequeryDatabase> requeryStoreProvider;

  private CustomerRequeryRepositoryFactory(Provider<RequeryDatabase> requeryStoreProvider) {
    this.requeryStoreProvider = requeryStoreProvider;
  }

  /**
   * Each call builds a new repository. Whether it is shared depends on the provider's scoping.
   */
  @Override
  public CustomerRequeryRepository get() {
    return
        newInstance(requeryStoreProvider.get());
  }

  public static CustomerRequeryRepositoryFactory create(
      Provider<RequeryDatabase> requeryStoreProvider) {
    return new CustomerRequeryRepositoryFactory(requeryStoreProvider);
  }

  /** Proxies {@link CustomerRequeryRepository#CustomerRequeryRepository} */
  public static CustomerRequeryRepository newInstance(RequeryDatabase requeryStore) {
    return new CustomerRequeryRepository(requeryStore);
  }
}
