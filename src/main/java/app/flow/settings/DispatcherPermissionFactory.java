package app.flow.settings;

import com.valsalia.domain.service.PermissionService;

import dagger.internal.Factory;
import dagger.internal.Provider;

import kotlinx.coroutines.CoroutineDispatcher;

/**
 * Factory for SettingsDorviVo. Each get() pulls a dispatcher and a PermissionService from their
 * providers and builds a new router, with no caching.
 */
public final class DispatcherPermissionFactory implements Factory<SettingsDorviVo> {
  private final Provider<CoroutineDispatcher> dispatcherProvider;

  private final Provider<PermissionService> permissionServiceProvider;

  private DispatcherPermissionFactory(
      Provider<CoroutineDispatcher> dispatcherProvider,
      Provider<PermissionService> permissionServiceProvider) {
    this.dispatcherProvider = dispatcherProvider;
    this.permissionServiceProvider = permissionServiceProvider;
  }

  @Override
  public SettingsDorviVo get() {
    // Argument order matches the SettingsDorviVo constructor: dispatcher first, then permission
    // service.
    return newInstance(dispatcherProvider.get(), permissionServiceProvider.get());
  }

  public static DispatcherPermissionFactory create(
      Provider<CoroutineDispatcher> dispatcherProvider,
      Provider<PermissionService> permissionServiceProvider) {
    return new DispatcherPermissionFactory(dispatcherProvider, permissionServiceProvider);
  }

  /**
   * Proxies to {@link SettingsDorviVo#SettingsDorviVo(CoroutineDispatcher, PermissionService)}.
   */
  public static SettingsDorviVo newInstance(
      CoroutineDispatcher dispatcher, PermissionService permissionService) {
    return new SettingsDorviVo(dispatcher, permissionService);
  }
}
