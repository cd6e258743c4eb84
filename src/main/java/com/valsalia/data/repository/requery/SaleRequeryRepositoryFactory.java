/*
 * Supplies SaleRequeryRepository objects to Dagger. Each one is composed from a
 * ReceiptRequeryRepository and a CurrentShiftRequeryRepository rather than from the entity store
 * directly. Each get() resolves both providers and builds a new repository via newInstance.
 */
package com.valsalia.data.repository.requery;

import dagger.internal.Factory;
import dagger.internal.Provider;

public final class SaleRequeryRepositoryFactory implements Factory {
  /**
   * Its value is the receipt repository passed first to the constructor.
   */
  private final Provider<ReceiptRequeryRepository> receiptRepositoryProvider;

  private final Provider<CurrentShiftRequeryRepository> currentShiftRepositoryProvider;

  private SaleRequeryRepositoryFactory(Provider<ReceiptRequeryRepository> receiptRepositoryProvider,
                                      Provider<CurrentShiftRequeryRepository> currentShiftRepositoryProvider) {
    this.receiptRepositoryProvider = receiptRepositoryProvider;
    this.currentShiftRepositoryProvider = currentShiftRepositoryProvider;
  }

  @Override
  public SaleRequeryRepository get() {
    // The receipt repository is requested before the current shift repository, following argument
    // order.
    return
        newInstance(
            receiptRepositoryProvider.get(), currentShiftRepositoryProvider.get());
  }

  /**
   * Only captures the providers; nothing is resolved here.
   */
  public static SaleRequeryRepositoryFactory create(
      Provider<ReceiptRequeryRepository> receiptRepositoryProvider,
      Provider<CurrentShiftRequeryRepository> currentShiftRepositoryProvider) {
    return new SaleRequeryRepositoryFactory(receiptRepositoryProvider, currentShiftRepositoryProvider);
  }

  /** Proxies {@link SaleRequeryRepository#SaleRequeryRepository} */
  public static SaleRequeryRepository newInstance(
      ReceiptRequeryRepository receiptRepository,
      CurrentShiftRequeryRepository currentShiftRepository) {
    return new SaleRequeryRepository(receiptRepository, currentShiftRepository);
  }
}
