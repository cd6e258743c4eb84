/*
 * Dagger factory that builds an AppLifecycleObserver from a Context taken from the injected
 * provider.
 */
package com.valsalia.data.service;

import android.content.Context;

import dagger.internal.Factory;
import dagger.internal.Provider;

public final class AppLifecycleObserverFactory implements Factory<AppLifecycleObserver> {
  private final Provider<Context> contextProvider;

  private AppLifecycleObserverFactory(Provider<Context> contextProvider) {
    this.contextProvider = contextProvider;
  }

  @Override
  public AppLifecycleObserver get() {
    // Reads the provider on every get call and returns a new observer each time, so nothing here
    // is cached.
    return newInstance(contextProvider.get());
  }

  /**
   * Each call wraps the given provider in a new factory.
   */
  public static AppLifecycleObserverFactory create(Provider<Context> contextProvider) {
    return new AppLifecycleObserverFactory(contextProvider);
  }

  public static AppLifecycleObserver newInstance(Context context) {
    return new AppLifecycleObserver(context);
  }
}
