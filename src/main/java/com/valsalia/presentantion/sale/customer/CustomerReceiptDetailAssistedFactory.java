/*
 * Adapts CustomerReceiptDetailViewModelFactory to the view model's nested Factory so a caller
 * passes one ValueHolder per view model while Dagger supplies the eight other dependencies.
 */
package com.valsalia.presentantion.sale.customer;

import dagger.internal.InstanceFactory;
import dagger.internal.Provider;

import app.events.ValueHolder;

public final class CustomerReceiptDetailAssistedFactory implements CustomerReceiptDetailViewModel.Factory {
  private final CustomerReceiptDetailViewModelFactory factory;

  CustomerReceiptDetailAssistedFactory(CustomerReceiptDetailViewModelFactory factory) {
    this.factory = factory;
  }

  public static Provider<CustomerReceiptDetailViewModel.Factory> create(CustomerReceiptDetailViewModelFactory factory) {
    return InstanceFactory.create(new CustomerReceiptDetailAssistedFactory(factory));
  }

  @Override
  public CustomerReceiptDetailViewModel create(
      ValueHolder dependencyProvider) {
    // The ValueHolder is passed through unchanged to createViewModel.
    return factory.createViewModel(dependencyProvider);
  }
}
