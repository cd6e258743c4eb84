/*
 * Wraps CustomerScanViewModelFactory as the view model's nested Factory and hands Dagger one
 * shared instance through InstanceFactory.
 */
package com.valsalia.presentantion.sale.customer;

import dagger.internal.InstanceFactory;
import dagger.internal.Provider;

public final class CustomerScanAssistedFactory implements CustomerScanViewModel.Factory {
  private final CustomerScanViewModelFactory factory;

  CustomerScanAssistedFactory(CustomerScanViewModelFactory factory) {
    this.factory = factory;
  }

  public static Provider<CustomerScanViewModel.Factory> create(CustomerScanViewModelFactory factory) {
    return InstanceFactory.create(new CustomerScanAssistedFactory(factory));
  }

  @Override
  public CustomerScanViewModel create(boolean isEdit) {
    // The isEdit flag is the only per-call input and is forwarded as is.
    return factory.createViewModel(isEdit);
  }
}
