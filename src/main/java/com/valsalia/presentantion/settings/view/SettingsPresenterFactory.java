package com.valsalia.presentantion.settings.view;

import com.valsalia.domain.service.PermissionService;

import dagger.internal.Factory;
import dagger.internal.Provider;

import kotlinx.coroutines.CoroutineDispatcher;

/**
 * Builds a new SettingsDorviVo on every get and caches nothing, so any single-instance guarantee has to
 * come from whatever wraps this factory.
 */
public final class SettingsPresenterFactory implements Factory<SettingsDorviVo> {
  private final Provider<CoroutineDispatcher> dispatcherProvider;

  private final Provider<PermissionService> permissionServiceProvider;

  private SettingsPresenterFactory(
      Provider<CoroutineDispatcher> dispatcherProvider,
      Provider<PermissionService> permissionServiceProvider) {
    this.dispatcherProvider = dispatcherProvider;
    this.permissionServiceProvider = permissionServiceProvider;
  }

  @Override
  public SettingsDorviVo get() {
    // Both providers are resolved on each call, in the order the constructor expects.
    return newInstance(dispatcherProvider.get(), permissionServiceProvider.get());
  }

  public static SettingsPresenterFactory create(
      Provider<CoroutineDispatcher> dispatcherProvider,
      Provider<PermissionService> permissionServiceProvider) {
    return new SettingsPresenterFactory(dispatcherProvider, permissionServiceProvider);
  }

  /**
   * Lets callers construct SettingsDorviVo directly when they already hold the dispatcher and
   * permission service.
   */
  public static SettingsDorviVo newInstance(
      CoroutineDispatcher dispatcher, PermissionService permissionService) {
    return new SettingsDorviVo(dispatcher, permissionService);
  }
}
