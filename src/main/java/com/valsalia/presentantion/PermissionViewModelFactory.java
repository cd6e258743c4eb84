package com.valsalia.presentantion;

import com.valsalia.domain.service.PermissionService;

import dagger.internal.Factory;
import dagger.internal.Provider;

import kotlinx.coroutines.CoroutineDispatcher;

/**
 * Dagger factory whose product is a MainDorviVo built from a dispatcher and a permission
 * service.
 */
public final class PermissionViewModelFactory implements Factory<MainDorviVo> {
  private final Provider<CoroutineDispatcher> dispatcherProvider;

  private final Provider<PermissionService> permissionServiceProvider;

  private PermissionViewModelFactory(Provider<CoroutineDispatcher> dispatcherProvider,
      Provider<PermissionService> permissionServiceProvider) {
    this.dispatcherProvider = dispatcherProvider;
    this.permissionServiceProvider = permissionServiceProvider;
  }

  public static PermissionViewModelFactory create(
      Provider<CoroutineDispatcher> dispatcherProvider,
      Provider<PermissionService> permissionServiceProvider) {
    return new PermissionViewModelFactory(dispatcherProvider, permissionServiceProvider);
  }

  /**
   * Argument order must match the MainDorviVo constructor. The two types differ, so a swap is a
   * compile error.
   */
  public static MainDorviVo newInstance(CoroutineDispatcher dispatcher,
      PermissionService permissionService) {
    return new MainDorviVo(dispatcher, permissionService);
  }

  /**
   * Returns a new router on every call; sharing depends on the providers, not on this factory.
   */
  @Override
  public MainDorviVo get() {
    return newInstance(dispatcherProvider.get(), permissionServiceProvider.get());
  }
}
