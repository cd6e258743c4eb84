/*
 * Dagger factory for MenuSettingsRouter, built from a coroutine dispatcher and a
 * PermissionService. get() asks both providers again on every call and returns a new router,
 * caching nothing. The constructor is private, so create() is the public way to get a factory.
 */
package app.flow.settings;

import com.valsalia.domain.service.PermissionService;

import dagger.internal.Factory;
import dagger.internal.Provider;

import kotlinx.coroutines.CoroutineDispatcher;

public final class PermissionServiceFactory implements Factory<MenuSettingsRouter> {
  private final Provider<CoroutineDispatcher> dispatcherProvider;

  private final Provider<PermissionService> permissionServiceProvider;

  private PermissionServiceFactory(
      Provider<CoroutineDispatcher> dispatcherProvider,
      Provider<PermissionService> permissionServiceProvider) {
    this.dispatcherProvider = dispatcherProvider;
    this.permissionServiceProvider = permissionServiceProvider;
  }

  @Override
  public MenuSettingsRouter get() {
    // The arguments follow the MenuSettingsRouter constructor order, dispatcher then permission
    // service, and the dispatcher provider is called first.
    return newInstance(dispatcherProvider.get(), permissionServiceProvider.get());
  }

  public static PermissionServiceFactory create(
      Provider<CoroutineDispatcher> dispatcherProvider,
      Provider<PermissionService> permissionServiceProvider) {
    return new PermissionServiceFactory(dispatcherProvider, permissionServiceProvider);
  }

  /**
   * Proxies to {@link MenuSettingsRouter#MenuSettingsRouter(CoroutineDispatcher, PermissionService)}.
   */
  public static MenuSettingsRouter newInstance(
      CoroutineDispatcher dispatcher, PermissionService permissionService) {
    return new MenuSettingsRouter(dispatcher, permissionService);
  }
}
