package com.valsalia.presentantion.sale.favorites;

import com.valsalia.presentantion.router.BaseRouter;
import com.valsalia.presentantion.router.Router;
import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.Provider;

public final class EditFavoritesModule_ProvideNavigatorFactory implements Factory<Router> {
  private final EditFavoritesModule module;

  private final Provider<BaseRouter> baseRouterProvider;

  private EditFavoritesModule_ProvideNavigatorFactory(EditFavoritesModule module,
      Provider<BaseRouter> baseRouterProvider) {
    this.module = module;
    this.baseRouterProvider = baseRouterProvider;
  }

  @Override
  public Router get() {
    return provideNavigator(module, baseRouterProvider.get());
  }

  public static EditFavoritesModule_ProvideNavigatorFactory create(EditFavoritesModule module,
      Provider<BaseRouter> baseRouterProvider) {
    return new EditFavoritesModule_ProvideNavigatorFactory(module, baseRouterProvider);
  }

  public static Router provideNavigator(EditFavoritesModule instance, BaseRouter baseRouter) {
    return Preconditions.checkNotNullFromProvides(instance.provideNavigator(baseRouter));
  }
}
