/*
 * Creates DiscountValueEditViewModel from a discountId supplied at runtime and four injected
 * objects: a SaleDorviVo, an AddGlobalDiscountWithValueCase, a GetDiscountCase and a
 * CoroutineScope. It implements no Dagger interface. Its createViewModel is reached through
 * DiscountValueEditAssistedFactoryImpl, which passes the id straight through, and newInstance
 * builds the view model from values already resolved.
 */
package com.valsalia.presentantion.sale.sales.discountvalue;

import com.valsalia.domain.interactor.sale.AddGlobalDiscountWithValueCase;
import com.valsalia.domain.interactor.tradeitems.GetDiscountCase;
import com.valsalia.presentantion.sale.flow.SaleDorviVo;

import dagger.internal.Provider;

import kotlinx.coroutines.CoroutineScope;

public final class DiscountValueEditViewModelFactory {
  private final Provider saleFlow;

  private final Provider addDiscountCase;

  private final Provider getDiscountCase;

  private final Provider scope;

  private DiscountValueEditViewModelFactory(Provider saleFlow, Provider addDiscountCase,
      Provider getDiscountCase, Provider scope) {
    this.saleFlow = saleFlow;
    this.addDiscountCase = addDiscountCase;
    this.getDiscountCase = getDiscountCase;
    this.scope = scope;
  }

  public static DiscountValueEditViewModelFactory create(Provider saleFlow,
      Provider addDiscountCase, Provider getDiscountCase, Provider scope) {
    return new DiscountValueEditViewModelFactory(saleFlow, addDiscountCase, getDiscountCase, scope);
  }

  public static DiscountValueEditViewModel newInstance(long discountId, SaleDorviVo saleFlow,
      AddGlobalDiscountWithValueCase addGlobalDiscountCase, GetDiscountCase getDiscountCase,
      CoroutineScope scope) {
    return new DiscountValueEditViewModel(discountId, saleFlow, addGlobalDiscountCase, getDiscountCase, scope);
  }

  /**
   * The id is not checked, so any long, zero or negative included, reaches the view model as
   * given, and each call queries every provider afresh.
   */
  public DiscountValueEditViewModel createViewModel(long discountId) {
    return newInstance(discountId, (SaleDorviVo) saleFlow.get(), (AddGlobalDiscountWithValueCase) addDiscountCase.get(), (GetDiscountCase) getDiscountCase.get(), (CoroutineScope) scope.get());
  }
}
