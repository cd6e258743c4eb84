/*
 * Builds CashPartialPaymentViewModel instances by combining a caller-given receipt id with
 * dependencies pulled from five providers held since construction. createViewModel fetches each
 * dependency at call time and passes it, with the id, to the static
 * newCashPartialPaymentViewModel, which calls the constructor. Because the constructor is private,
 * the static create method is the only way to obtain a factory.
 */
package com.valsalia.presentantion.sale.payment.split;

import com.valsalia.domain.interactor.sale.GetPartialCashPaymentCase;
import com.valsalia.domain.interactor.sale.PayPartialPaymentCase;
import com.valsalia.presentantion.core.PaymentMethodFormatter;
import com.valsalia.presentantion.router.Router;

import dagger.internal.Provider;

import java.util.UUID;

import kotlinx.coroutines.CoroutineScope;

public final class CashPartialPaymentViewModelFactory {
  private final Provider<GetPartialCashPaymentCase> partialCashPaymentCaseProvider;

  private final Provider<PayPartialPaymentCase> payPartialPaymentCaseProvider;

  private final Provider<PaymentMethodFormatter> coreProvider;

  private final Provider<Router> routerProvider;

  private final Provider<CoroutineScope> coroutineScopeProvider;

  private CashPartialPaymentViewModelFactory(
      Provider<GetPartialCashPaymentCase> partialCashPaymentCaseProvider,
      Provider<PayPartialPaymentCase> payPartialPaymentCaseProvider,
      Provider<PaymentMethodFormatter> coreProvider, Provider<Router> routerProvider,
      Provider<CoroutineScope> coroutineScopeProvider) {
    this.partialCashPaymentCaseProvider = partialCashPaymentCaseProvider;
    this.payPartialPaymentCaseProvider = payPartialPaymentCaseProvider;
    this.coreProvider = coreProvider;
    this.routerProvider = routerProvider;
    this.coroutineScopeProvider = coroutineScopeProvider;
  }

  public static CashPartialPaymentViewModelFactory create(
      Provider<GetPartialCashPaymentCase> partialCashPaymentCaseProvider,
      Provider<PayPartialPaymentCase> payPartialPaymentCaseProvider,
      Provider<PaymentMethodFormatter> coreProvider, Provider<Router> routerProvider,
      Provider<CoroutineScope> coroutineScopeProvider) {
    return new CashPartialPaymentViewModelFactory(partialCashPaymentCaseProvider, payPartialPaymentCaseProvider, coreProvider, routerProvider, coroutineScopeProvider);
  }

  /**
   * Needs no factory instance. Arguments go to the view model constructor in the same order, so
   * reordering parameters here must be matched there.
   */
  public static CashPartialPaymentViewModel newCashPartialPaymentViewModel(
      UUID receiptId, GetPartialCashPaymentCase partialCashPaymentCase,
      PayPartialPaymentCase payPartialPaymentCase, PaymentMethodFormatter paymentMethodFormatter,
      Router router, CoroutineScope coroutineScope) {
    return new CashPartialPaymentViewModel(receiptId, partialCashPaymentCase, payPartialPaymentCase, paymentMethodFormatter, router, coroutineScope);
  }

  /**
   * Calls get() on every provider for each new view model, so whether two view models share a use
   * case, router or scope depends on how each provider is bound. The receipt id is passed through
   * without checks.
   */
  public CashPartialPaymentViewModel createViewModel(UUID receiptId) {
    return newCashPartialPaymentViewModel(receiptId, partialCashPaymentCaseProvider.get(), payPartialPaymentCaseProvider.get(), coreProvider.get(), routerProvider.get(), coroutineScopeProvider.get());
  }
}
