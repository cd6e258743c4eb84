package com.valsalia.presentantion.settings.view;

import com.valsalia.domain.service.PermissionService;

import dagger.internal.Factory;
import dagger.internal.Provider;

import kotlinx.coroutines.CoroutineDispatcher;

/**
 * Builds a new MenuRouter on every get and caches nothing, so any single-instance guarantee has to
 * come from whatever wraps this factory.
 */
public final class SettingsPresenterFactory implements Factory<MenuRouter> {
  private final Provider<CoroutineDispatcher> dispatcherProvider;

  private final Provider<PermissionService> permissionServiceProvider;

  private SettingsPresenterFactory(
      Provider<CoroutineDispatcher> dispatcherProvider,
      Provider<PermissionService> permissionServiceProvider) {
    this.dispatcherProvider = dispatcherProvider;
    this.permissionServiceProvider = permissionServiceProvider;
  }

  @Override
  public MenuRouter get() {
    // Both providers are resolved on each call, in the order the constructor expects.
    return newInstance(dispatcherProvider.get(), permissionServiceProvider.get());
  }

  public static SettingsPresenterFactory create(
      Provider<CoroutineDispatcher> dispatcherProvider,
      Provider<PermissionService> permissionServiceProvider) {
    return new SettingsPresenterFactory(dispatcherProvider, permissionServiceProvider);
  }

  /**
   * Lets callers construct MenuRouter directly when they already hold the dispatcher and
   * permission service.
   */
  public static MenuRouter newInstance(
      CoroutineDispatcher dispatcher, PermissionService permissionService) {
    return new MenuRouter(dispatcher, permissionService);
  }
}
