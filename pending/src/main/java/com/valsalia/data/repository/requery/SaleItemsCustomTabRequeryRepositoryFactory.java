package com.valsalia.data.repository.requery;

import com.valsalia.requery.RequeryDatabase;

import dagger.internal.Factory;
import dagger.internal.Provider;

/**
 * Dagger factory for SaleItemsCustomTabRequeryRepository. It keeps only the database provider and
 * caches nothing itself.
 */
public final class SaleItemsCustomTabRequeryRepositoryFactory implements Factory {
  private final Provider<RequeryDatabase> requeryStoreProvider;

  private SaleItemsCustomTabRequeryRepositoryFactory(
      Provider<RequeryDatabase> requeryStoreProvider) {
    this.requeryStoreProvider = requeryStoreProvider;
  }

  /**
   * Each call builds a new repository. Whether it is shared depends on the provider's scoping.
   */
  @Override
  public SaleItemsCustomTabRequeryRepository get() {
    return
        newInstance(requeryStoreProvider.get());
  }

  public static SaleItemsCustomTabRequeryRepositoryFactory create(
      Provider<RequeryDatabase> requeryStoreProvider) {
    return new SaleItemsCustomTabRequeryRepositoryFactory(requeryStoreProvider);
  }

  /** Proxies {@link SaleItemsCustomTabRequeryRepository#SaleItemsCustomTabRequeryRepository} */
  public static SaleItemsCustomTabRequeryRepository newInstance(RequeryDatabase requeryStore) {
    return new SaleItemsCustomTabRequeryRepository(requeryStore);
  }
}
