package com.valsalia.presentantion.sale.favorites;

import com.valsalia.domain.service.PermissionService;
import com.valsalia.presentantion.router.BaseRouter;
import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.Provider;
import kotlinx.coroutines.CoroutineDispatcher;

public final class EditFavoritesModule_CreateRouterFactory implements Factory<BaseRouter> {
  private final EditFavoritesModule module;

  private final Provider<CoroutineDispatcher> coroutineDispatcherProvider;

  private final Provider<PermissionService> permissionServiceProvider;

  private EditFavoritesModule_CreateRouterFactory(EditFavoritesModule module,
      Provider<CoroutineDispatcher> coroutineDispatcherProvider,
      Provider<PermissionService> permissionServiceProvider) {
    this.module = module;
    this.coroutineDispatcherProvider = coroutineDispatcherProvider;
    this.permissionServiceProvider = permissionServiceProvider;
  }

  @Override
  public BaseRouter get() {
    return createRouter(module, coroutineDispatcherProvider.get(), permissionServiceProvider.get());
  }

  public static EditFavoritesModule_CreateRouterFactory create(EditFavoritesModule module,
      Provider<CoroutineDispatcher> coroutineDispatcherProvider,
      Provider<PermissionService> permissionServiceProvider) {
    return new EditFavoritesModule_CreateRouterFactory(module, coroutineDispatcherProvider, permissionServiceProvider);
  }

  public static BaseRouter createRouter(EditFavoritesModule instance,
      CoroutineDispatcher coroutineDispatcher, PermissionService permissionService) {
    return Preconditions.checkNotNullFromProvides(instance.createRouter(coroutineDispatcher, permissionService));
  }
}
