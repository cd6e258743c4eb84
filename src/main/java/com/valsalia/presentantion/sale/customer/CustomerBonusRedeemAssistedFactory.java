/*
 * Adapts CustomerBonusRedeemViewModelFactory to the view model's nested Factory interface and
 * wraps the adapter in a Dagger provider.
 */
package com.valsalia.presentantion.sale.customer;

import dagger.internal.InstanceFactory;
import dagger.internal.Provider;

public final class CustomerBonusRedeemAssistedFactory implements CustomerBonusRedeemViewModel.Factory {
  private final CustomerBonusRedeemViewModelFactory factory;

  CustomerBonusRedeemAssistedFactory(CustomerBonusRedeemViewModelFactory factory) {
    this.factory = factory;
  }

  public static Provider<CustomerBonusRedeemViewModel.Factory> create(CustomerBonusRedeemViewModelFactory factory) {
    return InstanceFactory.create(new CustomerBonusRedeemAssistedFactory(factory));
  }

  @Override
  public CustomerBonusRedeemViewModel create(long customerId) {
    // Only the customer id comes from the caller; the concrete factory draws the three other
    // dependencies.
    return factory.createViewModel(customerId);
  }
}
