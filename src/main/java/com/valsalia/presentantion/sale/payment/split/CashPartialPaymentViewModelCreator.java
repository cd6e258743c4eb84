/*
 * Builds CashPartialPaymentViewModel objects that need a runtime UUID alongside five dependencies
 * from the graph. The instance keeps one Provider per dependency; get(uuid) resolves each Provider
 * and hands the results, with the UUID, to newInstance, which calls the constructor.
 * CashPartialPaymentViewModelFactoryImpl forwards its create(UUID) to get, so callers supply only
 * the UUID.
 */
package com.valsalia.presentantion.sale.payment.split;

import com.valsalia.domain.interactor.sale.GetPartialCashPaymentCase;
import com.valsalia.domain.interactor.sale.PayPartialPaymentCase;
import com.valsalia.presentantion.core.PaymentTypeResources;
import com.valsalia.presentantion.router.Router;

import dagger.internal.Provider;

import java.util.UUID;

import kotlinx.coroutines.CoroutineScope;

public final class CashPartialPaymentViewModelCreator {
  private final Provider<GetPartialCashPaymentCase> getPartialCashPaymentCaseProvider;

  private final Provider<PayPartialPaymentCase> payPartialPaymentCaseProvider;

  private final Provider<PaymentTypeResources> errorHandlerProvider;

  private final Provider<Router> routerProvider;

  private final Provider<CoroutineScope> scopeProvider;

  /**
   * Private so instances come only from create; the Providers are stored unresolved until get
   * runs.
   */
  private CashPartialPaymentViewModelCreator(
      Provider<GetPartialCashPaymentCase> getPartialCashPaymentCaseProvider,
      Provider<PayPartialPaymentCase> payPartialPaymentCaseProvider,
      Provider<PaymentTypeResources> errorHandlerProvider, Provider<Router> routerProvider,
      Provider<CoroutineScope> scopeProvider) {
    this.getPartialCashPaymentCaseProvider = getPartialCashPaymentCaseProvider;
    this.payPartialPaymentCaseProvider = payPartialPaymentCaseProvider;
    this.errorHandlerProvider = errorHandlerProvider;
    this.routerProvider = routerProvider;
    this.scopeProvider = scopeProvider;
  }

  public static CashPartialPaymentViewModelCreator create(
      Provider<GetPartialCashPaymentCase> getPartialCashPaymentCaseProvider,
      Provider<PayPartialPaymentCase> payPartialPaymentCaseProvider,
      Provider<PaymentTypeResources> errorHandlerProvider, Provider<Router> routerProvider,
      Provider<CoroutineScope> scopeProvider) {
    return new CashPartialPaymentViewModelCreator(getPartialCashPaymentCaseProvider, payPartialPaymentCaseProvider, errorHandlerProvider, routerProvider, scopeProvider);
  }

  /**
   * Arguments follow the constructor's order, UUID first, so a change to the constructor signature
   * must be mirrored here and in get.
   */
  public static CashPartialPaymentViewModel newInstance(UUID uuid,
      GetPartialCashPaymentCase getPartialCashPaymentCase,
      PayPartialPaymentCase payPartialPaymentCase, PaymentTypeResources errorHandler,
      Router router, CoroutineScope scope) {
    return new CashPartialPaymentViewModel(uuid, getPartialCashPaymentCase, payPartialPaymentCase, errorHandler, router, scope);
  }

  /**
   * Every call resolves all five Providers again, left to right, so whether two view models share
   * a dependency depends on each Provider's binding; the UUID is passed on unchecked.
   */
  public CashPartialPaymentViewModel get(UUID uuid) {
    return newInstance(uuid, getPartialCashPaymentCaseProvider.get(), payPartialPaymentCaseProvider.get(), errorHandlerProvider.get(), routerProvider.get(), scopeProvider.get());
  }
}
