/*
 * Builds a PermissionExecutor from a CoroutineDispatcher, a CoroutineScope and a
 * PermissionService, each resolved from its own provider. get() fetches them in that order and
 * passes them to newInstance, which calls the constructor, so every get() yields a new executor. A
 * constructor result is never null, so no null check is added.
 */
package com.valsalia.presentantion.flow2;

import com.valsalia.domain.service.PermissionService;

import dagger.internal.Factory;
import dagger.internal.Provider;

import kotlinx.coroutines.CoroutineDispatcher;
import kotlinx.coroutines.CoroutineScope;

@SuppressWarnings({
    "unchecked",
    "rawtypes"
})
public final class PermissionExecutorFactory implements Factory<PermissionExecutor> {
  private final Provider<CoroutineDispatcher> dispatcherProvider;

  // Supplies the CoroutineScope, which is the second constructor argument; CoroutineScopeFactory
  // produces this type.
  private final Provider<CoroutineScope> scopeProvider;

  private final Provider<PermissionService> permissionServiceProvider;

  private PermissionExecutorFactory(Provider<CoroutineDispatcher> dispatcherProvider,
      Provider<CoroutineScope> scopeProvider,
      Provider<PermissionService> permissionServiceProvider) {
    this.dispatcherProvider = dispatcherProvider;
    this.scopeProvider = scopeProvider;
    this.permissionServiceProvider = permissionServiceProvider;
  }

  @Override
  public PermissionExecutor get() {
    // If a provider throws here, the providers after it are never asked and no executor is built.
    return newInstance(dispatcherProvider.get(), scopeProvider.get(), permissionServiceProvider.get());
  }

  public static PermissionExecutorFactory create(Provider<CoroutineDispatcher> dispatcherProvider,
      Provider<CoroutineScope> scopeProvider,
      Provider<PermissionService> permissionServiceProvider) {
    return new PermissionExecutorFactory(dispatcherProvider, scopeProvider, permissionServiceProvider);
  }

  public static PermissionExecutor newInstance(CoroutineDispatcher dispatcher, CoroutineScope scope,
      PermissionService permissionService) {
    // The argument order follows the constructor: dispatcher, then scope, then service.
    return new PermissionExecutor(dispatcher, scope, permissionService);
  }
}
