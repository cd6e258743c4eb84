/*
 * Supplies an ErrorHandler to Dagger from NetModule.provideErrorHandler, and needs no dependency
 * besides the module.
 */
package com.valsalia.data.di.module;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import errors.ErrorHandler;

public final class AuthStoreFactory implements Factory<ErrorHandler> {
  private final NetModule module;

  private AuthStoreFactory(NetModule module) {
    this.module = module;
  }

  public static AuthStoreFactory create(NetModule module) {
    return new AuthStoreFactory(module);
  }

  public static ErrorHandler provideAuthStore(NetModule instance) {
    // A null from the module becomes a NullPointerException here rather than an injected null.
    return Preconditions.checkNotNullFromProvides(instance.provideErrorHandler());
  }

  @Override
  public ErrorHandler get() {
    return provideAuthStore(module);
  }
}
