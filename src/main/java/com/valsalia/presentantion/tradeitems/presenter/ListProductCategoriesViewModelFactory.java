/*
 * Factory for TradeItemsListProductCategoriesViewModel. create() stores providers for the flow, a
 * ProductCategorySearch, RemoveProductCategoriesCase and a CoroutineScope. Each get() resolves
 * them in that order and passes them to newInstance, which calls new, so every call gives a
 * distinct view model. RemoveProductCategoriesCase is also injected into the category editor
 * through EditProductCategoryCreator.
 */
package com.valsalia.presentantion.tradeitems.presenter;

import com.valsalia.domain.interactor.tradeitems.ProductCategorySearch;
import com.valsalia.domain.interactor.tradeitems.RemoveProductCategoriesCase;
import com.valsalia.presentantion.tradeitems.flow.TradeItemsDorviVo;

import dagger.internal.Factory;
import dagger.internal.Provider;

import kotlinx.coroutines.CoroutineScope;

public final class ListProductCategoriesViewModelFactory implements Factory<TradeItemsListProductCategoriesViewModel> {
  private final Provider<TradeItemsDorviVo> flow;

  /**
   * Provides a ProductCategorySearch, which is passed second.
   */
  private final Provider<ProductCategorySearch> listProductCategoriesCase;

  private final Provider<RemoveProductCategoriesCase> removeProductCategoriesCase;

  private final Provider<CoroutineScope> scope;

  /**
   * Private, so instances come only from create().
   */
  private ListProductCategoriesViewModelFactory(Provider<TradeItemsDorviVo> flow,
      Provider<ProductCategorySearch> listProductCategoriesCase,
      Provider<RemoveProductCategoriesCase> removeProductCategoriesCase,
      Provider<CoroutineScope> scope) {
    this.flow = flow;
    this.listProductCategoriesCase = listProductCategoriesCase;
    this.removeProductCategoriesCase = removeProductCategoriesCase;
    this.scope = scope;
  }

  @Override
  public TradeItemsListProductCategoriesViewModel get() {
    // Resolves all four providers on each call, left to right. A get() that throws aborts
    // construction.
    return newInstance(flow.get(), listProductCategoriesCase.get(), removeProductCategoriesCase.get(), scope.get());
  }

  /**
   * Stores the providers and resolves nothing yet.
   */
  public static ListProductCategoriesViewModelFactory create(Provider<TradeItemsDorviVo> flow,
      Provider<ProductCategorySearch> listProductCategoriesCase,
      Provider<RemoveProductCategoriesCase> removeProductCategoriesCase,
      Provider<CoroutineScope> scope) {
    return new ListProductCategoriesViewModelFactory(flow, listProductCategoriesCase, removeProductCategoriesCase, scope);
  }

  /**
   * The positional order must match the view model constructor.
   */
  public static TradeItemsListProductCategoriesViewModel newInstance(TradeItemsDorviVo flow,
      ProductCategorySearch listProductCategoriesCase,
      RemoveProductCategoriesCase removeProductCategoriesCase, CoroutineScope scope) {
    return new TradeItemsListProductCategoriesViewModel(flow, listProductCategoriesCase, removeProductCategoriesCase, scope);
  }
}
