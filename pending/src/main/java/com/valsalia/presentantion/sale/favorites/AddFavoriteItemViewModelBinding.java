/*
 * Adapts AddFavoriteItemViewModelFactory to the AddFavoriteItemViewModel.Factory interface.
 * Callers pass only per-screen args and dependencies, and the factory's providers supply the rest.
 */
package com.valsalia.presentantion.sale.favorites;

import dagger.internal.InstanceFactory;
import dagger.internal.Provider;

public final class AddFavoriteItemViewModelBinding implements AddFavoriteItemViewModel.Factory {
  private final AddFavoriteItemViewModelFactory factory;

  AddFavoriteItemViewModelBinding(AddFavoriteItemViewModelFactory factory) {
    this.factory = factory;
  }

  public static Provider<AddFavoriteItemViewModel.Factory> create(
      AddFavoriteItemViewModelFactory factory) {
    // InstanceFactory wraps this one binding, so every get() returns the same object.
    return InstanceFactory.create(new AddFavoriteItemViewModelBinding(factory));
  }

  @Override
  public AddFavoriteItemViewModel createViewModel(AddFavoriteItemViewModel.Args args,
      AddFavoriteItemViewModel.Dependencies dependencies) {
    // The order flips here: the interface takes args first, but newViewModel expects dependencies
    // first.
    return factory.newViewModel(dependencies, args);
  }
}
