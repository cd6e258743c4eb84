/*
 * Produces the BaseRouter by passing the main coroutine dispatcher and the permission service to
 * FavoritesModule.provideRouter. The component wraps this provider in DoubleCheck, so the router
 * is built once per component and shared by NavigatorProvider and the feature fragment's
 * injection.
 */
package com.valsalia.presentantion.sale.favorites;

import com.valsalia.domain.service.PermissionService;
import com.valsalia.presentantion.router.BaseRouter;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.Provider;

import kotlinx.coroutines.CoroutineDispatcher;

public final class BaseRouterProvider implements Factory<BaseRouter> {
  private final FavoritesModule module;

  private final Provider<CoroutineDispatcher> dispatcherProvider;

  private final Provider<PermissionService> permissionProvider;

  private BaseRouterProvider(FavoritesModule module,
      Provider<CoroutineDispatcher> dispatcherProvider,
      Provider<PermissionService> permissionProvider) {
    this.module = module;
    this.dispatcherProvider = dispatcherProvider;
    this.permissionProvider = permissionProvider;
  }

  public static BaseRouterProvider create(FavoritesModule module,
      Provider<CoroutineDispatcher> dispatcherProvider,
      Provider<PermissionService> permissionProvider) {
    return new BaseRouterProvider(module, dispatcherProvider, permissionProvider);
  }

  public static BaseRouter provideRouter(FavoritesModule instance,
      CoroutineDispatcher dispatcherProvider, PermissionService permissionProvider) {
    // A null from the module method throws here, so a null router never reaches the navigator or
    // the fragment.
    return Preconditions.checkNotNullFromProvides(instance.provideRouter(dispatcherProvider, permissionProvider));
  }

  @Override
  public BaseRouter get() {
    // Both inputs are fetched from the outer FavoritesDependencies each time get() runs; with
    // DoubleCheck around this provider, that happens only on first use.
    return provideRouter(module, dispatcherProvider.get(), permissionProvider.get());
  }
}
