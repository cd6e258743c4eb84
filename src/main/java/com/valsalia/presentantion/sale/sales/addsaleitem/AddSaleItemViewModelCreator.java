/*
 * Builds AddSaleItemViewModel objects from runtime Params plus five graph dependencies, among them
 * a ValueHolder filter source. Each dependency stays a Provider until get(params) resolves all
 * five and passes them, params first, to newInstance, which calls the constructor.
 * AddSaleItemViewModelFactoryImpl forwards create(params) here, so callers supply only the Params.
 */
package com.valsalia.presentantion.sale.sales.addsaleitem;

import com.valsalia.domain.interactor.items.AddSaleItemToCustomTabCase;
import com.valsalia.domain.interactor.items.ObserveSaleItemsByFilterCase;
import com.valsalia.presentantion.sale.flow.SaleRouter;

import dagger.internal.Provider;

import kotlinx.coroutines.CoroutineScope;

import app.events.ValueHolder;

public final class AddSaleItemViewModelCreator {
  private final Provider<ObserveSaleItemsByFilterCase> observeItemsByFilterProvider;

  private final Provider<AddSaleItemToCustomTabCase> addItemToCustomTabProvider;

  private final Provider<SaleRouter> navigatorProvider;

  private final Provider<CoroutineScope> scopeProvider;

  /**
   * Resolved on every get; if it is bound to AddSaleItemModuleProvideFactory, each view model gets
   * a fresh holder that starts at the ITEMS filter.
   */
  private final Provider<ValueHolder> filterSourceProvider;

  /**
   * Private so instances come only from create; the Providers are stored as given.
   */
  private AddSaleItemViewModelCreator(
      Provider<ObserveSaleItemsByFilterCase> observeItemsByFilterProvider,
      Provider<AddSaleItemToCustomTabCase> addItemToCustomTabProvider,
      Provider<SaleRouter> navigatorProvider, Provider<CoroutineScope> scopeProvider,
      Provider<ValueHolder> filterSourceProvider) {
    this.observeItemsByFilterProvider = observeItemsByFilterProvider;
    this.addItemToCustomTabProvider = addItemToCustomTabProvider;
    this.navigatorProvider = navigatorProvider;
    this.scopeProvider = scopeProvider;
    this.filterSourceProvider = filterSourceProvider;
  }

  public static AddSaleItemViewModelCreator create(
      Provider<ObserveSaleItemsByFilterCase> observeItemsByFilterProvider,
      Provider<AddSaleItemToCustomTabCase> addItemToCustomTabProvider,
      Provider<SaleRouter> navigatorProvider, Provider<CoroutineScope> scopeProvider,
      Provider<ValueHolder> filterSourceProvider) {
    return new AddSaleItemViewModelCreator(observeItemsByFilterProvider, addItemToCustomTabProvider, navigatorProvider, scopeProvider, filterSourceProvider);
  }

  /**
   * The order matches the constructor: params, the two item cases, the router, the coroutine
   * scope, then the filter source.
   */
  public static AddSaleItemViewModel newInstance(AddSaleItemViewModel.Params params,
      ObserveSaleItemsByFilterCase observeItemsByFilter,
      AddSaleItemToCustomTabCase addItemToCustomTab, SaleRouter navigator,
      CoroutineScope scope, ValueHolder filterSource) {
    return new AddSaleItemViewModel(params, observeItemsByFilter, addItemToCustomTab, navigator, scope, filterSource);
  }

  /**
   * Each call resolves the Providers again, left to right; params passes through unchecked, and
   * the scope a view model runs in is whatever scopeProvider returns at that moment.
   */
  public AddSaleItemViewModel get(AddSaleItemViewModel.Params params) {
    return newInstance(params, observeItemsByFilterProvider.get(), addItemToCustomTabProvider.get(), navigatorProvider.get(), scopeProvider.get(), filterSourceProvider.get());
  }
}
