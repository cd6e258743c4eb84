/*
 * Creates a ModifierEditRouter from the main dispatcher and the permission service. get reads both
 * providers and calls newInstance on every call, so this class alone builds a new router each
 * time. The single shared router comes only from the component wrapping this factory in
 * DoubleCheck, and removing that wrapper would give each consumer its own router.
 */
package com.valsalia.presentantion.tradeitems.modifiers.edit;

import dagger.internal.Factory;
import dagger.internal.Provider;

import kotlinx.coroutines.CoroutineDispatcher;

import com.valsalia.domain.service.PermissionService;

@SuppressWarnings({
    "unchecked",
    "rawtypes"
})
public final class ModifierEditRouterFactory implements Factory<ModifierEditRouter> {
  private final Provider<CoroutineDispatcher> mainDispatcherProvider;

  private final Provider<PermissionService> permissionServiceProvider;

  private ModifierEditRouterFactory(
      Provider<CoroutineDispatcher> mainDispatcherProvider,
      Provider<PermissionService> permissionServiceProvider) {
    this.mainDispatcherProvider = mainDispatcherProvider;
    this.permissionServiceProvider = permissionServiceProvider;
  }

  @Override
  public ModifierEditRouter get() {
    return newInstance(mainDispatcherProvider.get(), permissionServiceProvider.get());
  }

  public static ModifierEditRouterFactory create(
      Provider<CoroutineDispatcher> mainDispatcherProvider,
      Provider<PermissionService> permissionServiceProvider) {
    return new ModifierEditRouterFactory(mainDispatcherProvider, permissionServiceProvider);
  }

  // Direct constructor path that reads no provider, for callers that already hold both values.
  public static ModifierEditRouter newInstance(CoroutineDispatcher mainDispatcher,
      PermissionService permissionService) {
    return new ModifierEditRouter(mainDispatcher, permissionService);
  }
}
