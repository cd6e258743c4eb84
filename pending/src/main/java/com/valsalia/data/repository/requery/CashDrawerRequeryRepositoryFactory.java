package com.valsalia.data.repository.requery;

import com.valsalia.requery.RequeryDatabase;

import dagger.internal.Factory;
import dagger.internal.Provider;

/**
 * Dagger factory for CashDrawerRequeryRepository. It keeps only the database provider and caches
 * nothing.
 */
public final class CashDrawerRequeryRepositoryFactory implements Factory {
  private final Provider<RequeryDatabase> requeryStoreProvider;

  private CashDrawerRequeryRepositoryFactory(Provider<RequeryDatabase> requeryStoreProvider) {
    this.requeryStoreProvider = requeryStoreProvider;
  }

  /**
   * Each call builds a new repository. Whether it is shared depends on the provider's scoping.
   */
  @Override
  public CashDrawerRequeryRepository get() {
    return
        newInstance(requeryStoreProvider.get());
  }

  public static CashDrawerRequeryRepositoryFactory create(
      Provider<RequeryDatabase> requeryStoreProvider) {
    return new CashDrawerRequeryRepositoryFactory(requeryStoreProvider);
  }

  /** Proxies {@link CashDrawerRequeryRepository#CashDrawerRequeryRepository} */
  public static CashDrawerRequeryRepository newInstance(RequeryDatabase requeryStore) {
    return new CashDrawerRequeryRepository(requeryStore);
  }
}
