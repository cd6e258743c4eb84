/*
 * Factory for TradeItemsListDiscountViewModel. create() stores providers for the flow,
 * ObserveDiscountsByFiltersCase, RemoveDiscountsCase and a CoroutineScope. Each get() resolves the
 * four in that order and passes them to newInstance, which calls new, so every call returns a new
 * view model. RemoveDiscountsCase is also taken by EditDiscountViewModelFactory, and any sharing
 * depends on its binding.
 */
package com.valsalia.presentantion.tradeitems.presenter;

import com.valsalia.domain.interactor.tradeitems.ObserveDiscountsByFiltersCase;
import com.valsalia.domain.interactor.tradeitems.RemoveDiscountsCase;
import com.valsalia.presentantion.tradeitems.flow.TradeItemsDorviVo;

import dagger.internal.Factory;
import dagger.internal.Provider;

import kotlinx.coroutines.CoroutineScope;

public final class ListDiscountViewModelFactory implements Factory<TradeItemsListDiscountViewModel> {
  private final Provider<TradeItemsDorviVo> flow;

  private final Provider<ObserveDiscountsByFiltersCase> observeDiscountsByFiltersCase;

  private final Provider<RemoveDiscountsCase> removeDiscountsCase;

  private final Provider<CoroutineScope> scope;

  /**
   * Private, so create() is the only way in.
   */
  private ListDiscountViewModelFactory(Provider<TradeItemsDorviVo> flow,
      Provider<ObserveDiscountsByFiltersCase> observeDiscountsByFiltersCase,
      Provider<RemoveDiscountsCase> removeDiscountsCase, Provider<CoroutineScope> scope) {
    this.flow = flow;
    this.observeDiscountsByFiltersCase = observeDiscountsByFiltersCase;
    this.removeDiscountsCase = removeDiscountsCase;
    this.scope = scope;
  }

  @Override
  public TradeItemsListDiscountViewModel get() {
    // Each call resolves all four providers afresh. If a get() throws, no view model is built.
    return newInstance(flow.get(), observeDiscountsByFiltersCase.get(), removeDiscountsCase.get(), scope.get());
  }

  /**
   * Stores the providers without resolving them.
   */
  public static ListDiscountViewModelFactory create(Provider<TradeItemsDorviVo> flow,
      Provider<ObserveDiscountsByFiltersCase> observeDiscountsByFiltersCase,
      Provider<RemoveDiscountsCase> removeDiscountsCase, Provider<CoroutineScope> scope) {
    return new ListDiscountViewModelFactory(flow, observeDiscountsByFiltersCase, removeDiscountsCase, scope);
  }

  /**
   * Builds from values already resolved, in the view model constructor's order.
   */
  public static TradeItemsListDiscountViewModel newInstance(TradeItemsDorviVo flow,
      ObserveDiscountsByFiltersCase observeDiscountsByFiltersCase,
      RemoveDiscountsCase removeDiscountsCase, CoroutineScope scope) {
    return new TradeItemsListDiscountViewModel(flow, observeDiscountsByFiltersCase, removeDiscountsCase, scope);
  }
}
