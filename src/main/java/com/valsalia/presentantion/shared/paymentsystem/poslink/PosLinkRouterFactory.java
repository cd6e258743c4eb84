/*
 * Supplies a BaseRouter built by RouterFactory.createRouter from a coroutine dispatcher and a
 * permission service. get resolves both providers and calls provideRouter each time, so it makes a
 * new router per call unless a wrapper caches it, as the component's DoubleCheck does.
 */
package com.valsalia.presentantion.shared.paymentsystem.poslink;

import com.valsalia.domain.service.PermissionService;
import com.valsalia.presentantion.router.BaseRouter;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.Provider;

import kotlinx.coroutines.CoroutineDispatcher;

public final class PosLinkRouterFactory implements Factory<BaseRouter> {
  private final Provider<CoroutineDispatcher> dispatcherProvider;

  private final Provider<PermissionService> permissionServiceProvider;

  private PosLinkRouterFactory(
      Provider<CoroutineDispatcher> dispatcherProvider,
      Provider<PermissionService> permissionServiceProvider) {
    this.dispatcherProvider = dispatcherProvider;
    this.permissionServiceProvider = permissionServiceProvider;
  }

  @Override
  public BaseRouter get() {
    return provideRouter(dispatcherProvider.get(), permissionServiceProvider.get());
  }

  public static PosLinkRouterFactory create(
      Provider<CoroutineDispatcher> dispatcherProvider,
      Provider<PermissionService> permissionServiceProvider) {
    return new PosLinkRouterFactory(dispatcherProvider, permissionServiceProvider);
  }

  public static BaseRouter provideRouter(
      CoroutineDispatcher dispatcher, PermissionService permissionService) {
    // checkNotNull throws NullPointerException with this message when createRouter returns null,
    // so callers never receive a null router.
    return Preconditions.checkNotNull(RouterFactory.createRouter(dispatcher, permissionService), "Cannot return null from a non-@Nullable @Provides method");
  }
}
