package com.valsalia.data.repository.requery;

import com.valsalia.requery.RequeryDatabase;

import dagger.internal.Factory;
import dagger.internal.Provider;

/**
 * Dagger factory for PaymentTypeRequeryRepository. It keeps only the database provider and caches
 * nothing.
 */
public final class PaymentTypeRequeryRepositoryFactory implements Factory {
  private final Provider<RequeryDatabase> requeryStoreProvider;

  private PaymentTypeRequeryRepositoryFactory(Provider<RequeryDatabase> requeryStoreProvider) {
    this.requeryStoreProvider = requeryStoreProvider;
  }

  /**
   * Each call builds a new repository. Whether it is shared depends on the provider's scoping.
   */
  @Override
  public PaymentTypeRequeryRepository get() {
    return
        newInstance(requeryStoreProvider.get());
  }

  public static PaymentTypeRequeryRepositoryFactory create(
      Provider<RequeryDatabase> requeryStoreProvider) {
    return new PaymentTypeRequeryRepositoryFactory(requeryStoreProvider);
  }

  /** Proxies {@link PaymentTypeRequeryRepository#PaymentTypeRequeryRepository} */
  public static PaymentTypeRequeryRepository newInstance(RequeryDatabase requeryStore) {
    return new PaymentTypeRequeryRepository(requeryStore);
  }
}
