/*
 * Adapts a PaymentFinishedComponent to PaymentFinishedViewModel.Factory, with createViewModel
 * passing the UUID unchanged to component.create. providerOf wraps one adapter in an
 * InstanceFactory, so every get() returns that same factory object.
 */
package com.valsalia.presentantion.sale.payment;

import dagger.internal.InstanceFactory;
import dagger.internal.Provider;

import java.util.UUID;

public final class PaymentFinishedFactory implements PaymentFinishedViewModel.Factory {

  private final PaymentFinishedComponent component;

  PaymentFinishedFactory(PaymentFinishedComponent component) {
    this.component = component;
  }

  public static Provider<PaymentFinishedViewModel.Factory> providerOf(PaymentFinishedComponent component) {
    return InstanceFactory.create(new PaymentFinishedFactory(component));
  }

  @Override
  public PaymentFinishedViewModel createViewModel(UUID id) {
    return this.component.create(id);
  }
}
