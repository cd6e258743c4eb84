/*
 * Turns the BaseRouter into the Router used by both view models. On each get() it calls
 * FavoritesModule.provideNavigator and throws if that returns null, and the component caches both
 * this provider and the router it reads.
 */
package com.valsalia.presentantion.sale.favorites;

import com.valsalia.presentantion.router.BaseRouter;
import com.valsalia.presentantion.router.Router;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.Provider;

public final class NavigatorProvider implements Factory<Router> {
  private final FavoritesModule module;

  private final Provider<BaseRouter> router;

  private NavigatorProvider(FavoritesModule module, Provider<BaseRouter> router) {
    this.module = module;
    this.router = router;
  }

  public static NavigatorProvider create(FavoritesModule module, Provider<BaseRouter> router) {
    return new NavigatorProvider(module, router);
  }

  public static Router provideNavigator(FavoritesModule instance, BaseRouter router) {
    return Preconditions.checkNotNullFromProvides(instance.provideNavigator(router));
  }

  @Override
  public Router get() {
    // router.get() returns the cached BaseRouter, so repeated calls pass the same router to the
    // module.
    return provideNavigator(module, router.get());
  }
}
