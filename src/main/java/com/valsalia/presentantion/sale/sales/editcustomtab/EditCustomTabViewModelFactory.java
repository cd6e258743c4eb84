/*
 * Builds EditCustomTabViewModel from EditTabParams supplied at runtime and five providers: a use
 * case that updates a custom sale items tab, one that reads sale tabs, a SaleDorviVo, a
 * StringProvider and a CoroutineScope. EditCustomTabAssistedFactoryImpl forwards the params here.
 * createViewModel resolves each provider, and newInstance passes everything positionally to the
 * constructor.
 */
package com.valsalia.presentantion.sale.sales.editcustomtab;

import com.valsalia.domain.interactor.items.GetSaleTabsCase;
import com.valsalia.domain.interactor.items.UpdateCustomSaleItemsTabCase;
import com.valsalia.presentantion.core.StringProvider;
import com.valsalia.presentantion.sale.flow.SaleDorviVo;

import dagger.internal.Provider;

import kotlinx.coroutines.CoroutineScope;

public final class EditCustomTabViewModelFactory {
  private final Provider updateCustomItemsTabCase;

  private final Provider getSaleTabsCase;

  private final Provider saleFlow;

  /**
   * get casts this provider's value to StringProvider, so it must be bound to that type even
   * though the field is named viewStateHelper.
   */
  private final Provider viewStateHelper;

  private final Provider scope;

  private EditCustomTabViewModelFactory(Provider updateCustomItemsTabCase,
      Provider getSaleTabsCase, Provider saleFlow, Provider viewStateHelper, Provider scope) {
    this.updateCustomItemsTabCase = updateCustomItemsTabCase;
    this.getSaleTabsCase = getSaleTabsCase;
    this.saleFlow = saleFlow;
    this.viewStateHelper = viewStateHelper;
    this.scope = scope;
  }

  public static EditCustomTabViewModelFactory create(Provider updateCustomItemsTabCase,
      Provider getSaleTabsCase, Provider saleFlow, Provider viewStateHelper, Provider scope) {
    return new EditCustomTabViewModelFactory(updateCustomItemsTabCase, getSaleTabsCase, saleFlow, viewStateHelper, scope);
  }

  public static EditCustomTabViewModel newInstance(EditCustomTabViewModel.EditTabParams params,
      UpdateCustomSaleItemsTabCase updateCustomItemsTabCase, GetSaleTabsCase getSaleTabsCase,
      SaleDorviVo saleFlow, StringProvider viewStateHelper, CoroutineScope scope) {
    return new EditCustomTabViewModel(params, updateCustomItemsTabCase, getSaleTabsCase, saleFlow, viewStateHelper, scope);
  }

  public EditCustomTabViewModel createViewModel(EditCustomTabViewModel.EditTabParams params) {
    // The params go first and the providers follow in constructor order. The params are forwarded
    // without a null check, and every call queries each provider again.
    return newInstance(params, (UpdateCustomSaleItemsTabCase) updateCustomItemsTabCase.get(), (GetSaleTabsCase) getSaleTabsCase.get(), (SaleDorviVo) saleFlow.get(), (StringProvider) viewStateHelper.get(), (CoroutineScope) scope.get());
  }
}
