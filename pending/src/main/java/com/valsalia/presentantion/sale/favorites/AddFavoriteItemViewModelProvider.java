/*
 * Supplies the add-favorite screen's view model as a plain ViewModel for the component's view
 * model map. On each get() it resolves the factory binding and the ItemHelper, hands both to
 * FavoritesModule.provideAddFavoriteItemViewModel, and rejects a null result.
 */
package com.valsalia.presentantion.sale.favorites;

import androidx.lifecycle.ViewModel;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.Provider;

public final class AddFavoriteItemViewModelProvider implements Factory<ViewModel> {
  private final FavoritesModule module;

  private final Provider<AddFavoriteItemViewModel.Factory> itemProvider;

  private final Provider<ItemHelper> helperProvider;

  private AddFavoriteItemViewModelProvider(FavoritesModule module,
      Provider<AddFavoriteItemViewModel.Factory> itemProvider,
      Provider<ItemHelper> helperProvider) {
    this.module = module;
    this.itemProvider = itemProvider;
    this.helperProvider = helperProvider;
  }

  public static AddFavoriteItemViewModelProvider create(FavoritesModule module,
      Provider<AddFavoriteItemViewModel.Factory> itemProvider,
      Provider<ItemHelper> helperProvider) {
    return new AddFavoriteItemViewModelProvider(module, itemProvider, helperProvider);
  }

  public static ViewModel provideAddFavoriteItemViewModel(FavoritesModule instance,
      AddFavoriteItemViewModel.Factory itemProvider, ItemHelper helperProvider) {
    // checkNotNullFromProvides throws if the module method returns null, so a missing view model
    // fails here and not later in the fragment.
    return Preconditions.checkNotNullFromProvides(instance.provideAddFavoriteItemViewModel(itemProvider, helperProvider));
  }

  @Override
  public ViewModel get() {
    // Nothing is cached here, so the module method runs again on each get().
    return provideAddFavoriteItemViewModel(module, itemProvider.get(), helperProvider.get());
  }
}
