/*
 * Creates EditFavoriteItemsViewModel instances from caller-given FavoritesBuilder args plus an
 * ItemHelper, Router, save use case and coroutine scope held as providers. newViewModel resolves
 * the four providers and passes everything to the static provideViewModel, which only calls the
 * constructor.
 */
package com.valsalia.presentantion.sale.favorites;

import com.valsalia.domain.interactor.sale.SaveFavoriteProductsCase;
import com.valsalia.presentantion.router.Router;

import dagger.internal.Provider;

import kotlinx.coroutines.CoroutineScope;

public final class EditFavoriteItemsViewModelFactory {
  private final Provider<ItemHelper> helper;

  private final Provider<Router> router;

  private final Provider<SaveFavoriteProductsCase> saveFavoritesCase;

  private final Provider<CoroutineScope> scope;

  private EditFavoriteItemsViewModelFactory(Provider<ItemHelper> helper, Provider<Router> router,
      Provider<SaveFavoriteProductsCase> saveFavoritesCase, Provider<CoroutineScope> scope) {
    this.helper = helper;
    this.router = router;
    this.saveFavoritesCase = saveFavoritesCase;
    this.scope = scope;
  }

  public static EditFavoriteItemsViewModelFactory create(Provider<ItemHelper> helper,
      Provider<Router> router, Provider<SaveFavoriteProductsCase> saveFavoritesCase,
      Provider<CoroutineScope> scope) {
    return new EditFavoriteItemsViewModelFactory(helper, router, saveFavoritesCase, scope);
  }

  public static EditFavoriteItemsViewModel provideViewModel(FavoritesFeature.FavoritesBuilder args,
      ItemHelper helper, Router router, SaveFavoriteProductsCase saveFavoritesCase,
      CoroutineScope scope) {
    return new EditFavoriteItemsViewModel(args, helper, router, saveFavoritesCase, scope);
  }

  public EditFavoriteItemsViewModel newViewModel(FavoritesFeature.FavoritesBuilder args) {
    // Providers are read on each call. The helper and router come back as the component's cached
    // instances, while the save use case and scope are re-read from the outer dependencies, which
    // throw if those return null.
    return provideViewModel(args, helper.get(), router.get(), saveFavoritesCase.get(), scope.get());
  }
}
