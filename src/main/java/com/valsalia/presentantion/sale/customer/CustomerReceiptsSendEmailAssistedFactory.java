/*
 * Presents CustomerReceiptsSendEmailViewModelFactory as the view model's nested Factory and
 * registers it with Dagger as one shared provider instance.
 */
package com.valsalia.presentantion.sale.customer;

import dagger.internal.InstanceFactory;
import dagger.internal.Provider;

public final class CustomerReceiptsSendEmailAssistedFactory implements CustomerReceiptsSendEmailViewModel.Factory {
  private final CustomerReceiptsSendEmailViewModelFactory factory;

  CustomerReceiptsSendEmailAssistedFactory(CustomerReceiptsSendEmailViewModelFactory factory) {
    this.factory = factory;
  }

  public static Provider<CustomerReceiptsSendEmailViewModel.Factory> create(
      CustomerReceiptsSendEmailViewModelFactory factory) {
    return InstanceFactory.create(new CustomerReceiptsSendEmailAssistedFactory(factory));
  }

  @Override
  public CustomerReceiptsSendEmailViewModel create(long receiptId) {
    // The caller gives only the receipt id; the use case and CustomerDorviVo are fetched by the
    // wrapped factory.
    return factory.createViewModel(receiptId);
  }
}
