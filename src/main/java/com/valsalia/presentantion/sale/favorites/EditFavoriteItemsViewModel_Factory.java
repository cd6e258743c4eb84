package com.valsalia.presentantion.sale.favorites;

import com.valsalia.domain.interactor.sale.SaveFavoriteProductsCase;
import com.valsalia.presentantion.router.Router;
import dagger.internal.Provider;
import kotlinx.coroutines.CoroutineScope;

/**
 * Makes an EditFavoriteItemsViewModel for the session's dependencies (assisted); the rest comes
 * from the providers at the moment each view model is made.
 */
public final class EditFavoriteItemsViewModel_Factory {
  private final Provider<FavoritesSessionState> addFavoritesDependencyProviderProvider;

  private final Provider<Router> routerProvider;

  private final Provider<SaveFavoriteProductsCase> saveFavoriteProductsCaseProvider;

  private final Provider<CoroutineScope> scopeProvider;

  private EditFavoriteItemsViewModel_Factory(
      Provider<FavoritesSessionState> addFavoritesDependencyProviderProvider,
      Provider<Router> routerProvider,
      Provider<SaveFavoriteProductsCase> saveFavoriteProductsCaseProvider,
      Provider<CoroutineScope> scopeProvider) {
    this.addFavoritesDependencyProviderProvider = addFavoritesDependencyProviderProvider;
    this.routerProvider = routerProvider;
    this.saveFavoriteProductsCaseProvider = saveFavoriteProductsCaseProvider;
    this.scopeProvider = scopeProvider;
  }

  public EditFavoriteItemsViewModel get(EditFavoritesFeature.Dependencies dependencies) {
    return newInstance(dependencies, addFavoritesDependencyProviderProvider.get(), routerProvider.get(), saveFavoriteProductsCaseProvider.get(), scopeProvider.get());
  }

  public static EditFavoriteItemsViewModel_Factory create(
      Provider<FavoritesSessionState> addFavoritesDependencyProviderProvider,
      Provider<Router> routerProvider,
      Provider<SaveFavoriteProductsCase> saveFavoriteProductsCaseProvider,
      Provider<CoroutineScope> scopeProvider) {
    return new EditFavoriteItemsViewModel_Factory(addFavoritesDependencyProviderProvider, routerProvider, saveFavoriteProductsCaseProvider, scopeProvider);
  }

  public static EditFavoriteItemsViewModel newInstance(EditFavoritesFeature.Dependencies dependencies,
      FavoritesSessionState addFavoritesDependencyProvider, Router router,
      SaveFavoriteProductsCase saveFavoriteProductsCase, CoroutineScope scope) {
    return new EditFavoriteItemsViewModel(dependencies, addFavoritesDependencyProvider, router, saveFavoriteProductsCase, scope);
  }
}
