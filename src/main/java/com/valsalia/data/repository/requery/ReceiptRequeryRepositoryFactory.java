/*
 * Supplies ReceiptRequeryRepository objects to Dagger from four providers: the coroutine entity
 * store, a ReceiptDiscountCalculator, a ProductRepository and a TimeRepository. create() only
 * captures the providers; each get() resolves all four and builds a new repository through
 * newInstance.
 */
package com.valsalia.data.repository.requery;

import com.valsalia.domain.repository.ProductRepository;
import com.valsalia.domain.repository.TimeRepository;
import com.valsalia.requery.CoroutineEntityStore;

import pricing.ReceiptDiscountCalculator;

import dagger.internal.Factory;
import dagger.internal.Provider;

/**
 * Dagger factory for ReceiptRequeryRepository. Go by the types: clockProvider supplies the
 * ReceiptDiscountCalculator and merchantRepositoryProvider supplies the TimeRepository.
 */
public final class ReceiptRequeryRepositoryFactory implements Factory {
  private final Provider<CoroutineEntityStore> requeryStoreProvider;

  /**
   * Its value becomes the repository's second constructor argument, ahead of the product
   * repository.
   */
  private final Provider<ReceiptDiscountCalculator> clockProvider;

  private final Provider<ProductRepository> productRepositoryProvider;

  /**
   * Its value is passed last, as the timeRepository constructor argument.
   */
  private final Provider<TimeRepository> merchantRepositoryProvider;

  private ReceiptRequeryRepositoryFactory(Provider<CoroutineEntityStore> requeryStoreProvider,
                                         Provider<ReceiptDiscountCalculator> clockProvider, Provider<ProductRepository> productRepositoryProvider, Provider<TimeRepository> merchantRepositoryProvider) {
    this.requeryStoreProvider = requeryStoreProvider;
    this.clockProvider = clockProvider;
    this.productRepositoryProvider = productRepositoryProvider;
    this.merchantRepositoryProvider = merchantRepositoryProvider;
  }

  @Override
  public ReceiptRequeryRepository get() {
    // Arguments are evaluated left to right, so the providers are asked in field order; a provider
    // that throws stops construction before later providers are queried.
    return
        newInstance(
            requeryStoreProvider.get(), clockProvider.get(), productRepositoryProvider.get(), merchantRepositoryProvider.get());
  }

  /**
   * Parameter order matches the private constructor and newInstance. Swapping the two middle
   * providers would not compile, because their types differ.
   */
  public static ReceiptRequeryRepositoryFactory create(
      Provider<CoroutineEntityStore> requeryStoreProvider,
      Provider<ReceiptDiscountCalculator> clockProvider, Provider<ProductRepository> productRepositoryProvider, Provider<TimeRepository> merchantRepositoryProvider) {
    return
        new ReceiptRequeryRepositoryFactory(
            requeryStoreProvider, clockProvider, productRepositoryProvider, merchantRepositoryProvider);
  }

  /** Proxies {@link ReceiptRequeryRepository#ReceiptRequeryRepository} */
  public static ReceiptRequeryRepository newInstance(
      CoroutineEntityStore requeryStore, ReceiptDiscountCalculator calculator, ProductRepository productRepository, TimeRepository timeRepository) {
    return
        new ReceiptRequeryRepository(requeryStore, calculator, productRepository, timeRepository);
  }
}
