/*
 * Builds AddFavoriteItemViewModel instances from caller-supplied dependencies and args plus a
 * Router and TradeItemsListUseCase held as providers. newViewModel resolves both providers and
 * delegates to the static provideViewModel, which only calls the constructor.
 */
package com.valsalia.presentantion.sale.favorites;

import com.valsalia.domain.interactor.tradeitems.TradeItemsListUseCase;
import com.valsalia.presentantion.router.Router;

import dagger.internal.Provider;

public final class AddFavoriteItemViewModelFactory {
  private final Provider<Router> router;

  private final Provider<TradeItemsListUseCase> tradeItems;

  private AddFavoriteItemViewModelFactory(Provider<Router> router,
      Provider<TradeItemsListUseCase> tradeItems) {
    this.router = router;
    this.tradeItems = tradeItems;
  }

  public static AddFavoriteItemViewModelFactory create(Provider<Router> router,
      Provider<TradeItemsListUseCase> tradeItems) {
    return new AddFavoriteItemViewModelFactory(router, tradeItems);
  }

  public static AddFavoriteItemViewModel provideViewModel(
      AddFavoriteItemViewModel.Dependencies dependencies, AddFavoriteItemViewModel.Args args,
      Router router, TradeItemsListUseCase tradeItems) {
    return new AddFavoriteItemViewModel(dependencies, args, router, tradeItems);
  }

  public AddFavoriteItemViewModel newViewModel(AddFavoriteItemViewModel.Dependencies dependencies,
      AddFavoriteItemViewModel.Args args) {
    // Providers are read on every call. The Router provider is cached in the component, so each
    // view model gets the same navigator, while the use case is fetched again from the outer
    // dependencies, which throws if that returns null.
    return provideViewModel(dependencies, args, router.get(), tradeItems.get());
  }
}
