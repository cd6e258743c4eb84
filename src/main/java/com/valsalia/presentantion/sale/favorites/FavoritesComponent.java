/*
 * Declares what the favorites component offers: a view model factory, the outer dependency
 * accessors, and field injection for the three fragments.
 */
package com.valsalia.presentantion.sale.favorites;

import di.ViewModelFactoryProvider;

public interface FavoritesComponent extends ViewModelFactoryProvider, FavoritesDependencies {

    void injectEditFavoritesFeature(EditFavoritesFeatureFragment instance);

    void injectAddFavoriteItem(AddFavoriteItemFragment instance);

    void injectEditFavoriteItems(EditFavoriteItemsFragment instance);
}
