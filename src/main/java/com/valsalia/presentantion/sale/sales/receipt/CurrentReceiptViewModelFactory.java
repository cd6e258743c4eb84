/*
 * Supplies CurrentReceiptViewModel objects from three providers: sale data observation, the
 * payment status notifier and a SaleDorviVo. get resolves all three on every call and forwards
 * them to newInstance. newInstance can also be called directly when the caller already holds the
 * objects.
 */
package com.valsalia.presentantion.sale.sales.receipt;

import com.valsalia.domain.interactor.items.ObserveSaleDataCase;
import com.valsalia.presentantion.sale.flow.SaleDorviVo;
import com.valsalia.presentantion.sale.model.PaymentStatusNotifier;

import dagger.internal.Factory;
import dagger.internal.Provider;

public final class CurrentReceiptViewModelFactory implements Factory<CurrentReceiptViewModel> {
  private final Provider<ObserveSaleDataCase> observeSaleDataCaseProvider;

  private final Provider<PaymentStatusNotifier> paymentStatusNotifierProvider;

  private final Provider<SaleDorviVo> saleDorviVoProvider;

  private CurrentReceiptViewModelFactory(
      Provider<ObserveSaleDataCase> observeSaleDataCaseProvider,
      Provider<PaymentStatusNotifier> paymentStatusNotifierProvider,
      Provider<SaleDorviVo> saleDorviVoProvider) {
    this.observeSaleDataCaseProvider = observeSaleDataCaseProvider;
    this.paymentStatusNotifierProvider = paymentStatusNotifierProvider;
    this.saleDorviVoProvider = saleDorviVoProvider;
  }

  @Override
  public CurrentReceiptViewModel get() {
    // Each call builds a new view model. The providers are read left to right, so a failure in a
    // later provider happens after the earlier ones were already resolved.
    return newInstance(observeSaleDataCaseProvider.get(), paymentStatusNotifierProvider.get(), saleDorviVoProvider.get());
  }

  public static CurrentReceiptViewModelFactory create(
      Provider<ObserveSaleDataCase> observeSaleDataCaseProvider,
      Provider<PaymentStatusNotifier> paymentStatusNotifierProvider,
      Provider<SaleDorviVo> saleDorviVoProvider) {
    // The constructor is private, so this is the only way to obtain the factory.
    return new CurrentReceiptViewModelFactory(observeSaleDataCaseProvider, paymentStatusNotifierProvider, saleDorviVoProvider);
  }

  public static CurrentReceiptViewModel newInstance(ObserveSaleDataCase observeSaleDataCase,
      PaymentStatusNotifier paymentStatusNotifier, SaleDorviVo saleDorviVo) {
    return new CurrentReceiptViewModel(observeSaleDataCase, paymentStatusNotifier, saleDorviVo);
  }
}
