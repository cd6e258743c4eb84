/*
 * Implements PaymentFinishedViewModel.Factory2 by handing each order UUID to a
 * PaymentFinishedComponent, which builds the view model; the factory holds only that component.
 */
package com.valsalia.presentantion.sale.payment;

import dagger.internal.InstanceFactory;
import dagger.internal.Provider;

import java.util.UUID;

public final class PaymentFinishedViewModelFactoryImpl implements PaymentFinishedViewModel.Factory2 {
  private final PaymentFinishedComponent component;

  PaymentFinishedViewModelFactoryImpl(PaymentFinishedComponent component) {
    this.component = component;
  }

  /**
   * Builds one factory per call and wraps it with InstanceFactory, so every get() on the returned
   * provider yields that same object.
   */
  public static Provider<PaymentFinishedViewModel.Factory2> provide(PaymentFinishedComponent component
      ) {
    return InstanceFactory.create(new PaymentFinishedViewModelFactoryImpl(component));
  }

  @Override
  public PaymentFinishedViewModel create2(UUID orderUuid) {
    return component.provide(orderUuid);
  }
}
