/*
 * Supplies ReceiptDiscountsViewModel to Dagger from four providers: a use case that reads the
 * processing receipt's discounts, one that removes discounts, a SaleRouter and a CoroutineScope.
 * The class is typed Factory<ReceiptDiscountsViewModel> but keeps raw providers, so get casts each
 * result before passing them to newInstance in the constructor's argument order.
 */
package com.valsalia.presentantion.sale.sales.discount;

import com.valsalia.domain.interactor.sale.GetProcessingReceiptDiscountsCase;
import com.valsalia.domain.interactor.sale.RemoveReceiptDiscountsCase;
import com.valsalia.presentantion.sale.flow.SaleRouter;

import dagger.internal.Factory;
import dagger.internal.Provider;

import kotlinx.coroutines.CoroutineScope;

public final class ReceiptDiscountsViewModelFactory implements Factory<ReceiptDiscountsViewModel> {
  private final Provider getProcessingDiscountsCase;

  private final Provider removeDiscountsCase;

  private final Provider saleFlow;

  /**
   * Expected to yield a kotlinx CoroutineScope that the view model receives rather than creates,
   * so that scope's lifetime is set by its binding.
   */
  private final Provider scope;

  private ReceiptDiscountsViewModelFactory(Provider getProcessingDiscountsCase,
      Provider removeDiscountsCase, Provider saleFlow, Provider scope) {
    this.getProcessingDiscountsCase = getProcessingDiscountsCase;
    this.removeDiscountsCase = removeDiscountsCase;
    this.saleFlow = saleFlow;
    this.scope = scope;
  }

  public static ReceiptDiscountsViewModelFactory create(Provider getProcessingDiscountsCase,
      Provider removeDiscountsCase, Provider saleFlow, Provider scope) {
    return new ReceiptDiscountsViewModelFactory(getProcessingDiscountsCase, removeDiscountsCase, saleFlow, scope);
  }

  public static ReceiptDiscountsViewModel newInstance(
      GetProcessingReceiptDiscountsCase getProcessingDiscountsCase,
      RemoveReceiptDiscountsCase removeDiscountsCase, SaleRouter saleFlow, CoroutineScope scope) {
    return new ReceiptDiscountsViewModel(getProcessingDiscountsCase, removeDiscountsCase, saleFlow, scope);
  }

  @Override
  public ReceiptDiscountsViewModel get() {
    // Keep this order, because newInstance and the constructor take the values positionally, and a
    // provider bound to the wrong type fails only at these runtime casts.
    return newInstance((GetProcessingReceiptDiscountsCase) getProcessingDiscountsCase.get(), (RemoveReceiptDiscountsCase) removeDiscountsCase.get(), (SaleRouter) saleFlow.get(), (CoroutineScope) scope.get());
  }
}
