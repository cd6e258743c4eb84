package com.valsalia.presentantion.sale.favorites;

import com.valsalia.domain.interactor.tradeitems.TradeItemsListUseCase;
import com.valsalia.presentantion.router.Router;
import dagger.internal.Provider;

/**
 * Makes an AddFavoriteItemViewModel for the saved list state and the session's dependencies
 * (assisted); the router and the product search come from the providers.
 */
public final class AddFavoriteItemViewModel_Factory {
  private final Provider<Router> dorviVoProvider;

  private final Provider<TradeItemsListUseCase> observeProductsCaseProvider;

  private AddFavoriteItemViewModel_Factory(Provider<Router> dorviVoProvider,
      Provider<TradeItemsListUseCase> observeProductsCaseProvider) {
    this.dorviVoProvider = dorviVoProvider;
    this.observeProductsCaseProvider = observeProductsCaseProvider;
  }

  public AddFavoriteItemViewModel get(AddFavoriteItemViewModel.PersistentState persistentState,
      AddFavoriteItemViewModel.Dependencies dependencies) {
    return newInstance(persistentState, dependencies, dorviVoProvider.get(), observeProductsCaseProvider.get());
  }

  public static AddFavoriteItemViewModel_Factory create(Provider<Router> dorviVoProvider,
      Provider<TradeItemsListUseCase> observeProductsCaseProvider) {
    return new AddFavoriteItemViewModel_Factory(dorviVoProvider, observeProductsCaseProvider);
  }

  public static AddFavoriteItemViewModel newInstance(
      AddFavoriteItemViewModel.PersistentState persistentState,
      AddFavoriteItemViewModel.Dependencies dependencies, Router dorviVo,
      TradeItemsListUseCase observeProductsCase) {
    return new AddFavoriteItemViewModel(persistentState, dependencies, dorviVo, observeProductsCase);
  }
}
