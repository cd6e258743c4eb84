/*
 * Supplies the edit screen's view model as a ViewModel for the component's view model map. It
 * hands the factory binding and the feature args to
 * FavoritesModule.provideEditFavoriteItemsViewModel, and since nothing is cached here, that method
 * runs on each get().
 */
package com.valsalia.presentantion.sale.favorites;

import androidx.lifecycle.ViewModel;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.Provider;

public final class EditFavoriteItemsViewModelProvider implements Factory<ViewModel> {
  private final FavoritesModule module;

  private final Provider<EditFavoriteItemsViewModel.Factory> factory;

  private final Provider<FavoritesFeature.FavoritesBuilder> args;

  private EditFavoriteItemsViewModelProvider(FavoritesModule module,
      Provider<EditFavoriteItemsViewModel.Factory> factory,
      Provider<FavoritesFeature.FavoritesBuilder> args) {
    this.module = module;
    this.factory = factory;
    this.args = args;
  }

  public static EditFavoriteItemsViewModelProvider create(FavoritesModule module,
      Provider<EditFavoriteItemsViewModel.Factory> factory,
      Provider<FavoritesFeature.FavoritesBuilder> args) {
    return new EditFavoriteItemsViewModelProvider(module, factory, args);
  }

  public static ViewModel provideEditFavoriteItemsViewModel(FavoritesModule instance,
      EditFavoriteItemsViewModel.Factory factory, FavoritesFeature.FavoritesBuilder args) {
    // A null from the module method throws here, so a null ViewModel never enters the factory map.
    return Preconditions.checkNotNullFromProvides(instance.provideEditFavoriteItemsViewModel(factory, args));
  }

  @Override
  public ViewModel get() {
    // Args come from a constant provider in the component, so each call uses the builder's
    // FavoritesBuilder.
    return provideEditFavoriteItemsViewModel(module, factory.get(), args.get());
  }
}
