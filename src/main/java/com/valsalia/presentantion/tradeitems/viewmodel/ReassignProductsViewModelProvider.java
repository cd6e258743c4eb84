/*
 * Assembles TradeItemsReassignProductsViewModel from providers of the flow object, a Paginator, a
 * product category observer and a ReassignProductsState, plus a StateBox from the caller.
 * ReassignProductsAssistedFactoryImpl reaches it through createViewModelWithHolder. That method
 * resolves the four providers and forwards them, with the StateBox, to the static createViewModel
 * and on to the constructor. It has no no-argument get, so a view model cannot be created without
 * a StateBox.
 */
package com.valsalia.presentantion.tradeitems.viewmodel;

import com.valsalia.presentantion.tradeitems.presenter.TradeItemsReassignProductsViewModel;
import com.valsalia.domain.interactor.tradeitems.ObserveProductCategoriesCase;
import com.valsalia.domain.paginator.Paginator;
import com.valsalia.presentantion.core.state.holder.StateBox;
import com.valsalia.presentantion.tradeitems.flow.TradeItemsDorviVo;

import dagger.internal.Provider;

public final class ReassignProductsViewModelProvider {
  private final Provider<TradeItemsDorviVo> flowProvider;

  private final Provider<Paginator> paginatorProvider;

  private final Provider<ObserveProductCategoriesCase> observeProductCategoriesProvider;

  /**
   * The nested ReassignProductsState type is the same type that ReassignProductsFactory produces
   * from a ValueHolder.
   */
  private final Provider<TradeItemsReassignProductsViewModel.ReassignProductsState> reassignProductsStateProvider;

  private ReassignProductsViewModelProvider(Provider<TradeItemsDorviVo> flowProvider,
      Provider<Paginator> paginatorProvider,
      Provider<ObserveProductCategoriesCase> observeProductCategoriesProvider,
      Provider<TradeItemsReassignProductsViewModel.ReassignProductsState> reassignProductsStateProvider) {
    this.flowProvider = flowProvider;
    this.paginatorProvider = paginatorProvider;
    this.observeProductCategoriesProvider = observeProductCategoriesProvider;
    this.reassignProductsStateProvider = reassignProductsStateProvider;
  }

  public TradeItemsReassignProductsViewModel createViewModelWithHolder(final StateBox holder) {
    // Each call fetches a new value from every provider, including the state provider, and builds
    // a new view model. The StateBox is not retained here, and the providers are queried in the
    // order flow, paginator, observer, state.
    return createViewModel(flowProvider.get(), paginatorProvider.get(), observeProductCategoriesProvider.get(), reassignProductsStateProvider.get(), holder);
  }

  public static ReassignProductsViewModelProvider create(Provider<TradeItemsDorviVo> flowProvider,
      Provider<Paginator> paginatorProvider,
      Provider<ObserveProductCategoriesCase> observeProductCategoriesProvider,
      Provider<TradeItemsReassignProductsViewModel.ReassignProductsState> reassignProductsStateProvider) {
    return new ReassignProductsViewModelProvider(flowProvider, paginatorProvider, observeProductCategoriesProvider, reassignProductsStateProvider);
  }

  public static TradeItemsReassignProductsViewModel createViewModel(TradeItemsDorviVo flow,
      Paginator paginator, ObserveProductCategoriesCase observeProductCategories,
      TradeItemsReassignProductsViewModel.ReassignProductsState reassignProductsState,
      StateBox holder) {
    return new TradeItemsReassignProductsViewModel(flow, paginator, observeProductCategories, reassignProductsState, holder);
  }
}
