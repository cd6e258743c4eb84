/*
 * Wraps CustomerInfoPresenterFactory as the view model's nested Factory and hands it to Dagger as
 * a single shared provider instance.
 */
package com.valsalia.presentantion.sale.customer;

import dagger.internal.InstanceFactory;
import dagger.internal.Provider;

public final class CustomerInfoAssistedFactory implements CustomerInfoViewModel.Factory {
  private final CustomerInfoPresenterFactory factory;

  CustomerInfoAssistedFactory(CustomerInfoPresenterFactory factory) {
    this.factory = factory;
  }

  public static Provider<CustomerInfoViewModel.Factory> create(CustomerInfoPresenterFactory factory) {
    return InstanceFactory.create(new CustomerInfoAssistedFactory(factory));
  }

  @Override
  public CustomerInfoViewModel create(long customerId) {
    // Forwards the customer id; all other constructor inputs come from the wrapped factory.
    return factory.createViewModel(customerId);
  }
}
