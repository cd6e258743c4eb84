/*
 * Builds SalesTabsViewModel from six providers: one that observes tab data, four that update, add,
 * delete and move sale item tabs, and a SaleDorviVo. create keeps the providers, get resolves them
 * on each call, and newInstance forwards the six values positionally to the view model
 * constructor.
 */
package com.valsalia.presentantion.sale.sales.tabs;

import com.valsalia.domain.interactor.items.AddSaleItemTabCase;
import com.valsalia.domain.interactor.items.DeleteSaleItemTabCase;
import com.valsalia.domain.interactor.items.MoveSaleItemTabCase;
import com.valsalia.domain.interactor.items.ObserveTabDataCase;
import com.valsalia.domain.interactor.items.UpdateCurrentSaleItemsTabCase;
import com.valsalia.presentantion.sale.flow.SaleDorviVo;

import dagger.internal.Factory;
import dagger.internal.Provider;

public final class SalesTabsViewModelFactory implements Factory<SalesTabsViewModel> {
  /**
   * Held as providers, not values, so each get call fetches its dependencies at the time the view
   * model is built.
   */
  private final Provider<ObserveTabDataCase> observeTabDataCaseProvider;

  private final Provider<UpdateCurrentSaleItemsTabCase> updateCurrentSaleItemsTabCaseProvider;

  private final Provider<AddSaleItemTabCase> addSaleItemTabCaseProvider;

  private final Provider<DeleteSaleItemTabCase> deleteSaleItemTabCaseProvider;

  private final Provider<MoveSaleItemTabCase> moveSaleItemTabCaseProvider;

  private final Provider<SaleDorviVo> saleDorviVoProvider;

  /**
   * Private, so only create calls it. It stores the providers without resolving them.
   */
  private SalesTabsViewModelFactory(Provider<ObserveTabDataCase> observeTabDataCaseProvider,
      Provider<UpdateCurrentSaleItemsTabCase> updateCurrentSaleItemsTabCaseProvider,
      Provider<AddSaleItemTabCase> addSaleItemTabCaseProvider,
      Provider<DeleteSaleItemTabCase> deleteSaleItemTabCaseProvider,
      Provider<MoveSaleItemTabCase> moveSaleItemTabCaseProvider,
      Provider<SaleDorviVo> saleDorviVoProvider) {
    this.observeTabDataCaseProvider = observeTabDataCaseProvider;
    this.updateCurrentSaleItemsTabCaseProvider = updateCurrentSaleItemsTabCaseProvider;
    this.addSaleItemTabCaseProvider = addSaleItemTabCaseProvider;
    this.deleteSaleItemTabCaseProvider = deleteSaleItemTabCaseProvider;
    this.moveSaleItemTabCaseProvider = moveSaleItemTabCaseProvider;
    // The order of these assignments has no effect; only the argument order in get matters.
    this.saleDorviVoProvider = saleDorviVoProvider;
  }

  @Override
  public SalesTabsViewModel get() {
    // Left-to-right argument evaluation means observeTabDataCaseProvider is queried first and
    // saleDorviVoProvider last. An exception from any provider stops construction.
    return newInstance(observeTabDataCaseProvider.get(), updateCurrentSaleItemsTabCaseProvider.get(), addSaleItemTabCaseProvider.get(), deleteSaleItemTabCaseProvider.get(), moveSaleItemTabCaseProvider.get(), saleDorviVoProvider.get());
  }

  /**
   * Performs no validation, so a null provider is only noticed when get dereferences it.
   */
  public static SalesTabsViewModelFactory create(
      Provider<ObserveTabDataCase> observeTabDataCaseProvider,
      Provider<UpdateCurrentSaleItemsTabCase> updateCurrentSaleItemsTabCaseProvider,
      Provider<AddSaleItemTabCase> addSaleItemTabCaseProvider,
      Provider<DeleteSaleItemTabCase> deleteSaleItemTabCaseProvider,
      Provider<MoveSaleItemTabCase> moveSaleItemTabCaseProvider,
      Provider<SaleDorviVo> saleDorviVoProvider) {
    return new SalesTabsViewModelFactory(observeTabDataCaseProvider, updateCurrentSaleItemsTabCaseProvider, addSaleItemTabCaseProvider, deleteSaleItemTabCaseProvider, moveSaleItemTabCaseProvider, saleDorviVoProvider);
  }

  /**
   * Usable without providers. Parameters ending in UseCase receive the values held by fields
   * ending in Case, and the parameter order must match the SalesTabsViewModel constructor.
   */
  public static SalesTabsViewModel newInstance(ObserveTabDataCase observeTabDataUseCase,
      UpdateCurrentSaleItemsTabCase updateCurrentSaleItemsTabUseCase,
      AddSaleItemTabCase addSaleItemTabUseCase, DeleteSaleItemTabCase deleteSaleItemTabUseCase,
      MoveSaleItemTabCase moveSaleItemTabCase, SaleDorviVo saleDorviVo) {
    return new SalesTabsViewModel(observeTabDataUseCase, updateCurrentSaleItemsTabUseCase, addSaleItemTabUseCase, deleteSaleItemTabUseCase, moveSaleItemTabCase, saleDorviVo);
  }
}
