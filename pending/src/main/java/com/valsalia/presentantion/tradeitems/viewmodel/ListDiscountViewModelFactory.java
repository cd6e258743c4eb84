/*
 * Creates TradeItemsListDiscountViewModel objects from providers of the flow object, a filtered
 * discount observer, the remove-discounts use case and a coroutine scope. The factory is built by
 * create. Each get call obtains one value per provider and passes all four to createViewModel,
 * which calls the view model constructor. RemoveDiscountsCase is also an input of
 * EditDiscountViewModelFactory, so both the list and edit discount view models receive that same
 * type.
 */
package com.valsalia.presentantion.tradeitems.viewmodel;

import com.valsalia.domain.interactor.tradeitems.ObserveDiscountsByFiltersCase;
import com.valsalia.domain.interactor.tradeitems.RemoveDiscountsCase;
import com.valsalia.presentantion.tradeitems.flow.TradeItemsDorviVo;

import dagger.internal.Factory;
import dagger.internal.Provider;

import kotlinx.coroutines.CoroutineScope;

public final class ListDiscountViewModelFactory implements Factory<TradeItemsListDiscountViewModel> {
  private final Provider<TradeItemsDorviVo> flowProvider;

  private final Provider<ObserveDiscountsByFiltersCase> observeDiscountsByFiltersProvider;

  private final Provider<RemoveDiscountsCase> removeDiscountsProvider;

  private final Provider<CoroutineScope> scopeProvider;

  private ListDiscountViewModelFactory(Provider<TradeItemsDorviVo> flowProvider,
      Provider<ObserveDiscountsByFiltersCase> observeDiscountsByFiltersProvider,
      Provider<RemoveDiscountsCase> removeDiscountsProvider,
      Provider<CoroutineScope> scopeProvider) {
    this.flowProvider = flowProvider;
    this.observeDiscountsByFiltersProvider = observeDiscountsByFiltersProvider;
    this.removeDiscountsProvider = removeDiscountsProvider;
    this.scopeProvider = scopeProvider;
  }

  @Override
  public TradeItemsListDiscountViewModel get() {
    // Each get builds a new view model, resolving providers in the order flow, observer, remover,
    // scope.
    return createViewModel(flowProvider.get(), observeDiscountsByFiltersProvider.get(), removeDiscountsProvider.get(), scopeProvider.get());
  }

  public static ListDiscountViewModelFactory create(Provider<TradeItemsDorviVo> flowProvider,
      Provider<ObserveDiscountsByFiltersCase> observeDiscountsByFiltersProvider,
      Provider<RemoveDiscountsCase> removeDiscountsProvider,
      Provider<CoroutineScope> scopeProvider) {
    return new ListDiscountViewModelFactory(flowProvider, observeDiscountsByFiltersProvider, removeDiscountsProvider, scopeProvider);
  }

  public static TradeItemsListDiscountViewModel createViewModel(TradeItemsDorviVo flow,
      ObserveDiscountsByFiltersCase observeDiscountsByFilters, RemoveDiscountsCase removeDiscounts,
      CoroutineScope scope) {
    return new TradeItemsListDiscountViewModel(flow, observeDiscountsByFilters, removeDiscounts, scope);
  }
}
