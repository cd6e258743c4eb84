package com.valsalia.presentantion.sale.favorites;

import dagger.internal.InstanceFactory;
import dagger.internal.Provider;

public final class AddFavoriteItemViewModel_Factory_Impl implements AddFavoriteItemViewModel.Factory {
  private final AddFavoriteItemViewModel_Factory delegateFactory;

  AddFavoriteItemViewModel_Factory_Impl(AddFavoriteItemViewModel_Factory delegateFactory) {
    this.delegateFactory = delegateFactory;
  }

  @Override
  public AddFavoriteItemViewModel create(AddFavoriteItemViewModel.Dependencies dependencies,
      AddFavoriteItemViewModel.PersistentState persistentState) {
    return delegateFactory.get(persistentState, dependencies);
  }

  public static Provider<AddFavoriteItemViewModel.Factory> create(
      AddFavoriteItemViewModel_Factory delegateFactory) {
    return InstanceFactory.create(new AddFavoriteItemViewModel_Factory_Impl(delegateFactory));
  }
}
