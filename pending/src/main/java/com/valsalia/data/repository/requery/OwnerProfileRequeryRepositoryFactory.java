package com.valsalia.data.repository.requery;

import com.valsalia.requery.RequeryDatabase;

import dagger.internal.Factory;
import dagger.internal.Provider;

/**
 * Dagger factory for OwnerProfileRequeryRepository. It keeps only the database provider and caches
 * nothing itself.
 */
public final class OwnerProfileRequeryRepositoryFactory implements Factory {
  private final Provider<RequeryDatabase> requeryStoreProvider;

  private OwnerProfileRequeryRepositoryFactory(Provider<RequeryDatabase> requeryStoreProvider) {
    this.requeryStoreProvider = requeryStoreProvider;
  }

  /**
   * Each call builds a new repository. Whether it is shared depends on the provider's scoping.
   */
  @Override
  public OwnerProfileRequeryRepository get() {
    return
        newInstance(requeryStoreProvider.get());
  }

  public static OwnerProfileRequeryRepositoryFactory create(
      Provider<RequeryDatabase> requeryStoreProvider) {
    return new OwnerProfileRequeryRepositoryFactory(requeryStoreProvider);
  }

  /** Proxies {@link OwnerProfileRequeryRepository#OwnerProfileRequeryRepository} */
  public static OwnerProfileRequeryRepository newInstance(RequeryDatabase requeryStore) {
    return new OwnerProfileRequeryRepository(requeryStore);
  }
}
