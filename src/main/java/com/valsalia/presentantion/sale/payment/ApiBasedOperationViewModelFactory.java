/*
 * Dagger factory for ApiBasedOperationViewModel: create() stores the providers, get() resolves
 * them and passes the results to newInstance(), which calls the view model constructor. The
 * providers are the only state and are fixed at construction, so one factory can be reused, and
 * each get() yields a new view model.
 */
package com.valsalia.presentantion.sale.payment;

import app.sale.PaymentTransactionStateUseCase;

import com.valsalia.domain.interactor.paymentsystems.poslink.PosLinkPaymentCancellationCase;
import com.valsalia.domain.interactor.sale.GetProcessingReceiptStateCase;
import com.valsalia.domain.interactor.sale.SaveBackOfficeUrl;

import dagger.internal.Factory;
import dagger.internal.Provider;

/**
 * Builds ApiBasedOperationViewModel from five providers. Go by the field types, not the names:
 * observeVantivTransactionProvider supplies a PaymentTransactionStateUseCase.
 */
public final class ApiBasedOperationViewModelFactory implements Factory<ApiBasedOperationViewModel> {
  private final Provider<PaymentTransactionStateUseCase> observeVantivTransactionProvider;

  private final Provider<GetProcessingReceiptStateCase> processingReceiptStateProvider;

  private final Provider<PosLinkPaymentCancellationCase> paymentCancellationProvider;

  /**
   * Supplies a SaveBackOfficeUrl, although the name speaks of opening a payment setting.
   */
  private final Provider<SaveBackOfficeUrl> openBackOfficePaymentSettingProvider;

  private final Provider<com.valsalia.presentantion.router.Router> routerProvider;

  /**
   * Private, so instances come only from create().
   */
  private ApiBasedOperationViewModelFactory(
      Provider<PaymentTransactionStateUseCase> observeVantivTransactionProvider,
      Provider<GetProcessingReceiptStateCase> processingReceiptStateProvider,
      Provider<PosLinkPaymentCancellationCase> paymentCancellationProvider,
      Provider<SaveBackOfficeUrl> openBackOfficePaymentSettingProvider,
      Provider<com.valsalia.presentantion.router.Router> routerProvider) {
    this.observeVantivTransactionProvider = observeVantivTransactionProvider;
    this.processingReceiptStateProvider = processingReceiptStateProvider;
    this.paymentCancellationProvider = paymentCancellationProvider;
    this.openBackOfficePaymentSettingProvider = openBackOfficePaymentSettingProvider;
    this.routerProvider = routerProvider;
  }

  @Override
  public ApiBasedOperationViewModel get() {
    // Java evaluates the arguments left to right, so the five providers are queried in field
    // order, each once per call. If one throws, the later providers are not queried and no view
    // model is built.
    return newInstance(observeVantivTransactionProvider.get(), processingReceiptStateProvider.get(), paymentCancellationProvider.get(), openBackOfficePaymentSettingProvider.get(), routerProvider.get());
  }

  /**
   * Static entry point; it only stores the providers and resolves none of them.
   */
  public static ApiBasedOperationViewModelFactory create(
      Provider<PaymentTransactionStateUseCase> observeVantivTransactionProvider,
      Provider<GetProcessingReceiptStateCase> processingReceiptStateProvider,
      Provider<PosLinkPaymentCancellationCase> paymentCancellationProvider,
      Provider<SaveBackOfficeUrl> openBackOfficePaymentSettingProvider,
      Provider<com.valsalia.presentantion.router.Router> routerProvider) {
    return new ApiBasedOperationViewModelFactory(observeVantivTransactionProvider, processingReceiptStateProvider, paymentCancellationProvider, openBackOfficePaymentSettingProvider, routerProvider);
  }

  /**
   * The five parameters have distinct types, so passing them in the wrong order fails to compile
   * instead of mixing dependencies up. They go to the constructor in this same order.
   */
  public static ApiBasedOperationViewModel newInstance(
      PaymentTransactionStateUseCase observeVantivTransaction,
      GetProcessingReceiptStateCase processingReceiptState,
      PosLinkPaymentCancellationCase paymentCancellation,
      SaveBackOfficeUrl openBackOfficePaymentSetting,
      com.valsalia.presentantion.router.Router router) {
    return new ApiBasedOperationViewModel(observeVantivTransaction, processingReceiptState, paymentCancellation, openBackOfficePaymentSetting, router);
  }
}
