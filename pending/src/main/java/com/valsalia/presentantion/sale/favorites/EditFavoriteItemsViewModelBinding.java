/*
 * Adapts EditFavoriteItemsViewModelFactory to the EditFavoriteItemsViewModel.Factory interface.
 * The caller supplies only the FavoritesBuilder args, and the factory's providers fill in the
 * rest.
 */
package com.valsalia.presentantion.sale.favorites;

import dagger.internal.InstanceFactory;
import dagger.internal.Provider;

public final class EditFavoriteItemsViewModelBinding implements EditFavoriteItemsViewModel.Factory {
  private final EditFavoriteItemsViewModelFactory factory;

  EditFavoriteItemsViewModelBinding(EditFavoriteItemsViewModelFactory factory) {
    this.factory = factory;
  }

  public static Provider<EditFavoriteItemsViewModel.Factory> create(
      EditFavoriteItemsViewModelFactory factory) {
    // InstanceFactory wraps this one binding, so every get() returns the same object.
    return InstanceFactory.create(new EditFavoriteItemsViewModelBinding(factory));
  }

  @Override
  public EditFavoriteItemsViewModel createViewModel(FavoritesFeature.FavoritesBuilder args) {
    return factory.newViewModel(args);
  }
}
