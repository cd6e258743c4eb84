package com.valsalia.presentantion.sale.favorites;

import androidx.lifecycle.ViewModel;
import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.Provider;

public final class EditFavoritesModule_CreateEditFavoritesViewModelFactory implements Factory<ViewModel> {
  private final EditFavoritesModule module;

  private final Provider<EditFavoriteItemsViewModel.Factory> factoryProvider;

  private final Provider<EditFavoritesFeature.Dependencies> pProvider;

  private EditFavoritesModule_CreateEditFavoritesViewModelFactory(EditFavoritesModule module,
      Provider<EditFavoriteItemsViewModel.Factory> factoryProvider,
      Provider<EditFavoritesFeature.Dependencies> pProvider) {
    this.module = module;
    this.factoryProvider = factoryProvider;
    this.pProvider = pProvider;
  }

  @Override
  public ViewModel get() {
    return createEditFavoritesViewModel(module, factoryProvider.get(), pProvider.get());
  }

  public static EditFavoritesModule_CreateEditFavoritesViewModelFactory create(
      EditFavoritesModule module, Provider<EditFavoriteItemsViewModel.Factory> factoryProvider,
      Provider<EditFavoritesFeature.Dependencies> pProvider) {
    return new EditFavoritesModule_CreateEditFavoritesViewModelFactory(module, factoryProvider, pProvider);
  }

  public static ViewModel createEditFavoritesViewModel(EditFavoritesModule instance,
      EditFavoriteItemsViewModel.Factory factory, EditFavoritesFeature.Dependencies p) {
    return Preconditions.checkNotNullFromProvides(instance.createEditFavoritesViewModel$app(factory, p));
  }
}
