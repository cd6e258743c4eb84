/*
 * Dagger factory that builds a new SystemServices from a provided Context on each get call; create
 * captures the Context provider and newInstance performs the constructor call.
 */
package com.valsalia.presentantion.core;

import android.content.Context;

import dagger.internal.Factory;
import dagger.internal.Provider;

public final class SystemServicesFactory implements Factory<SystemServices> {
  private final Provider<Context> contextProvider;

  private SystemServicesFactory(Provider<Context> contextProvider) {
    this.contextProvider = contextProvider;
  }

  @Override
  public SystemServices get() {
    // The Context is resolved per call, so whichever Context the provider yields at that moment is
    // used.
    return newInstance(contextProvider.get());
  }

  public static SystemServicesFactory create(Provider<Context> contextProvider) {
    return new SystemServicesFactory(contextProvider);
  }

  public static SystemServices newInstance(Context context) {
    return new SystemServices(context);
  }
}
