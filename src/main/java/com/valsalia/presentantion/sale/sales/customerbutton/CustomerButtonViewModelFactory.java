/*
 * Builds CustomerButtonViewModel from three providers: an ObserveCustomerButtonDataCase, a
 * PaymentStatusNotifier and a SaleRouter. create stores the providers. get resolves them in
 * constructor order and hands them to newInstance, which callers can also use with objects they
 * already have.
 */
package com.valsalia.presentantion.sale.sales.customerbutton;

import com.valsalia.domain.interactor.sale.ObserveCustomerButtonDataCase;
import com.valsalia.presentantion.sale.flow.SaleRouter;
import com.valsalia.presentantion.sale.model.PaymentStatusNotifier;

import dagger.internal.Factory;
import dagger.internal.Provider;

public final class CustomerButtonViewModelFactory implements Factory {
  /**
   * This is a raw Provider, so get must cast its result to ObserveCustomerButtonDataCase, and a
   * binding of any other type fails with ClassCastException.
   */
  private final Provider observeDataCase;

  private final Provider paymentStatusNotifier;

  private final Provider saleFlow;

  private CustomerButtonViewModelFactory(Provider observeDataCase, Provider paymentStatusNotifier,
      Provider saleFlow) {
    this.observeDataCase = observeDataCase;
    this.paymentStatusNotifier = paymentStatusNotifier;
    this.saleFlow = saleFlow;
  }

  public static CustomerButtonViewModelFactory create(Provider observeDataCase,
      Provider paymentStatusNotifier, Provider saleFlow) {
    return new CustomerButtonViewModelFactory(observeDataCase, paymentStatusNotifier, saleFlow);
  }

  public static CustomerButtonViewModel newInstance(ObserveCustomerButtonDataCase observeDataCase,
      PaymentStatusNotifier paymentStatusNotifier, SaleRouter saleFlow) {
    return new CustomerButtonViewModel(observeDataCase, paymentStatusNotifier, saleFlow);
  }

  @Override
  public CustomerButtonViewModel get() {
    // Each call asks every provider again, so whether two view models share a dependency depends
    // on how those providers are scoped.
    return newInstance((ObserveCustomerButtonDataCase) observeDataCase.get(), (PaymentStatusNotifier) paymentStatusNotifier.get(), (SaleRouter) saleFlow.get());
  }
}
