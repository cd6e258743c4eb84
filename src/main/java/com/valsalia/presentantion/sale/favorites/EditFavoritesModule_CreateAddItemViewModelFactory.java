package com.valsalia.presentantion.sale.favorites;

import androidx.lifecycle.ViewModel;
import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.Provider;

public final class EditFavoritesModule_CreateAddItemViewModelFactory implements Factory<ViewModel> {
  private final EditFavoritesModule module;

  private final Provider<AddFavoriteItemViewModel.Factory> factoryProvider;

  private final Provider<FavoritesSessionState> providerProvider;

  private EditFavoritesModule_CreateAddItemViewModelFactory(EditFavoritesModule module,
      Provider<AddFavoriteItemViewModel.Factory> factoryProvider,
      Provider<FavoritesSessionState> providerProvider) {
    this.module = module;
    this.factoryProvider = factoryProvider;
    this.providerProvider = providerProvider;
  }

  @Override
  public ViewModel get() {
    return createAddItemViewModel(module, factoryProvider.get(), providerProvider.get());
  }

  public static EditFavoritesModule_CreateAddItemViewModelFactory create(EditFavoritesModule module,
      Provider<AddFavoriteItemViewModel.Factory> factoryProvider,
      Provider<FavoritesSessionState> providerProvider) {
    return new EditFavoritesModule_CreateAddItemViewModelFactory(module, factoryProvider, providerProvider);
  }

  public static ViewModel createAddItemViewModel(EditFavoritesModule instance,
      AddFavoriteItemViewModel.Factory factory, FavoritesSessionState provider) {
    return Preconditions.checkNotNullFromProvides(instance.createAddItemViewModel$app(factory, provider));
  }
}
