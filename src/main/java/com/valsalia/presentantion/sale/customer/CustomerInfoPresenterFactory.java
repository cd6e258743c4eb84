package com.valsalia.presentantion.sale.customer;

import com.valsalia.domain.interactor.customer.AddCustomerToReceiptCase;
import com.valsalia.domain.interactor.customer.GetCustomerDataCase;
import com.valsalia.domain.interactor.customer.NotifyCustomerForReceiptChangeCase;
import com.valsalia.domain.interactor.customer.ObserveCanViewCustomerPurchasesCase;
import com.valsalia.domain.interactor.customer.RemoveCustomerFromReceiptCase;
import com.valsalia.domain.interactor.customer.SetCustomerForEditingCase;
import com.valsalia.domain.interactor.sale.CanRemoveCustomerCase;
import com.valsalia.presentantion.sale.flow.SaleRouter;
import com.valsalia.presentantion.sale.model.PaymentStatusNotifier;

import dagger.internal.Provider;

/**
 * Builds customer info view models. The customer id is supplied per call, and the rest comes from
 * providers.
 */
public final class CustomerInfoPresenterFactory {
  private final Provider<GetCustomerDataCase> getCustomerDataCaseProvider;

  private final Provider<AddCustomerToReceiptCase> addCustomerToReceiptCaseProvider;

  private final Provider<RemoveCustomerFromReceiptCase> removeCustomerCaseProvider;

  private final Provider<PaymentStatusNotifier> paymentStatusNotifierProvider;

  private final Provider<SetCustomerForEditingCase> setCustomerForEditingCaseProvider;

  private final Provider<NotifyCustomerForReceiptChangeCase> setCustomerForViewReceiptHistoryProvider;

  private final Provider<SaleRouter> routerProvider;

  private final Provider<CanRemoveCustomerCase> canRemoveCustomerCaseProvider;

  private final Provider<ObserveCanViewCustomerPurchasesCase> observeCanViewCustomerPurchasesCaseProvider;

  private CustomerInfoPresenterFactory(Provider<GetCustomerDataCase> getCustomerDataCaseProvider,
      Provider<AddCustomerToReceiptCase> addCustomerToReceiptCaseProvider,
      Provider<RemoveCustomerFromReceiptCase> removeCustomerCaseProvider,
      Provider<PaymentStatusNotifier> paymentStatusNotifierProvider,
      Provider<SetCustomerForEditingCase> setCustomerForEditingCaseProvider,
      Provider<NotifyCustomerForReceiptChangeCase> setCustomerForViewReceiptHistoryProvider,
      Provider<SaleRouter> routerProvider,
      Provider<CanRemoveCustomerCase> canRemoveCustomerCaseProvider,
      Provider<ObserveCanViewCustomerPurchasesCase> observeCanViewCustomerPurchasesCaseProvider) {
    this.getCustomerDataCaseProvider = getCustomerDataCaseProvider;
    this.addCustomerToReceiptCaseProvider = addCustomerToReceiptCaseProvider;
    this.removeCustomerCaseProvider = removeCustomerCaseProvider;
    this.paymentStatusNotifierProvider = paymentStatusNotifierProvider;
    this.setCustomerForEditingCaseProvider = setCustomerForEditingCaseProvider;
    this.setCustomerForViewReceiptHistoryProvider = setCustomerForViewReceiptHistoryProvider;
    this.routerProvider = routerProvider;
    this.canRemoveCustomerCaseProvider = canRemoveCustomerCaseProvider;
    this.observeCanViewCustomerPurchasesCaseProvider = observeCanViewCustomerPurchasesCaseProvider;
  }

  public static CustomerInfoPresenterFactory create(
      Provider<GetCustomerDataCase> getCustomerDataCaseProvider,
      Provider<AddCustomerToReceiptCase> addCustomerToReceiptCaseProvider,
      Provider<RemoveCustomerFromReceiptCase> removeCustomerCaseProvider,
      Provider<PaymentStatusNotifier> paymentStatusNotifierProvider,
      Provider<SetCustomerForEditingCase> setCustomerForEditingCaseProvider,
      Provider<NotifyCustomerForReceiptChangeCase> setCustomerForViewReceiptHistoryProvider,
      Provider<SaleRouter> routerProvider,
      Provider<CanRemoveCustomerCase> canRemoveCustomerCaseProvider,
      Provider<ObserveCanViewCustomerPurchasesCase> observeCanViewCustomerPurchasesCaseProvider) {
    return new CustomerInfoPresenterFactory(getCustomerDataCaseProvider, addCustomerToReceiptCaseProvider, removeCustomerCaseProvider, paymentStatusNotifierProvider, setCustomerForEditingCaseProvider, setCustomerForViewReceiptHistoryProvider, routerProvider, canRemoveCustomerCaseProvider, observeCanViewCustomerPurchasesCaseProvider);
  }

  public static CustomerInfoViewModel newInstance(GetCustomerDataCase getCustomerDataCase,
      AddCustomerToReceiptCase addCustomerToReceiptCase,
      RemoveCustomerFromReceiptCase removeCustomerCase,
      PaymentStatusNotifier paymentStatusNotifier,
      SetCustomerForEditingCase setCustomerForEditingCase,
      NotifyCustomerForReceiptChangeCase setCustomerForViewReceiptHistory, SaleRouter router,
      CanRemoveCustomerCase canRemoveCustomerCase,
      ObserveCanViewCustomerPurchasesCase observeCanViewCustomerPurchasesCase, long customerId) {
    return new CustomerInfoViewModel(getCustomerDataCase, addCustomerToReceiptCase, removeCustomerCase, paymentStatusNotifier, setCustomerForEditingCase, setCustomerForViewReceiptHistory, router, canRemoveCustomerCase, observeCanViewCustomerPurchasesCase, customerId);
  }

  public CustomerInfoViewModel createViewModel(long customerId) {
    return newInstance(getCustomerDataCaseProvider.get(), addCustomerToReceiptCaseProvider.get(), removeCustomerCaseProvider.get(), paymentStatusNotifierProvider.get(), setCustomerForEditingCaseProvider.get(), setCustomerForViewReceiptHistoryProvider.get(), routerProvider.get(), canRemoveCustomerCaseProvider.get(), observeCanViewCustomerPurchasesCaseProvider.get(), customerId);
  }
}
