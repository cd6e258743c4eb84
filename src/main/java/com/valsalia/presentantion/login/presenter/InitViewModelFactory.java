/*
 * Supplies InitViewModel instances as a Dagger Factory. create stores providers for a
 * SystemInitializer, a PermissionManager and a LoginRootFlow, and each get() resolves all three
 * and passes them to newInstance. Unlike the assisted builders, it takes no argument from the
 * caller, so the graph alone decides every constructor input.
 */
package com.valsalia.presentantion.login.presenter;

import com.valsalia.domain.service.SystemInitializer;
import com.valsalia.permission.PermissionManager;

import app.dispatch2.LoginRootFlow;

import dagger.internal.Factory;
import dagger.internal.Provider;

public final class InitViewModelFactory implements Factory<InitViewModel> {
  private final Provider<SystemInitializer> systemInitializerProvider;

  private final Provider<PermissionManager> permissionManagerProvider;

  private final Provider<LoginRootFlow> holderProvider;

  private InitViewModelFactory(Provider<SystemInitializer> systemInitializerProvider,
      Provider<PermissionManager> permissionManagerProvider,
      Provider<LoginRootFlow> holderProvider) {
    this.systemInitializerProvider = systemInitializerProvider;
    this.permissionManagerProvider = permissionManagerProvider;
    this.holderProvider = holderProvider;
  }

  /**
   * Queries the three providers in constructor order on every call and builds a new InitViewModel
   * each time, with no instance cached here.
   */
  @Override
  public InitViewModel get() {
    return newInstance(systemInitializerProvider.get(), permissionManagerProvider.get(), holderProvider.get());
  }

  public static InitViewModelFactory create(
      Provider<SystemInitializer> systemInitializerProvider,
      Provider<PermissionManager> permissionManagerProvider,
      Provider<LoginRootFlow> holderProvider) {
    return new InitViewModelFactory(systemInitializerProvider, permissionManagerProvider, holderProvider);
  }

  /**
   * Static construction step that can be called with values that are already resolved.
   */
  public static InitViewModel newInstance(SystemInitializer systemInitializer,
      PermissionManager permissionManager, LoginRootFlow holder) {
    return new InitViewModel(systemInitializer, permissionManager, holder);
  }
}
