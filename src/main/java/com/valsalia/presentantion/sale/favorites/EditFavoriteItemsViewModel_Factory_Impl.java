package com.valsalia.presentantion.sale.favorites;

import dagger.internal.InstanceFactory;
import dagger.internal.Provider;

public final class EditFavoriteItemsViewModel_Factory_Impl implements EditFavoriteItemsViewModel.Factory {
  private final EditFavoriteItemsViewModel_Factory delegateFactory;

  EditFavoriteItemsViewModel_Factory_Impl(EditFavoriteItemsViewModel_Factory delegateFactory) {
    this.delegateFactory = delegateFactory;
  }

  @Override
  public EditFavoriteItemsViewModel create(EditFavoritesFeature.Dependencies dependencies) {
    return delegateFactory.get(dependencies);
  }

  public static Provider<EditFavoriteItemsViewModel.Factory> create(
      EditFavoriteItemsViewModel_Factory delegateFactory) {
    return InstanceFactory.create(new EditFavoriteItemsViewModel_Factory_Impl(delegateFactory));
  }
}
