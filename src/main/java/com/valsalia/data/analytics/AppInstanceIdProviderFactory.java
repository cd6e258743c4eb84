/*
 * Builds AppInstanceIdProvider objects for injection from a context and a coroutine dispatcher
 * supplied by two providers.
 */
package com.valsalia.data.analytics;

import android.content.Context;

import dagger.internal.Factory;
import dagger.internal.Provider;

import kotlinx.coroutines.CoroutineDispatcher;

public final class AppInstanceIdProviderFactory implements Factory<AppInstanceIdProvider> {
  private final Provider<Context> contextProvider;

  private final Provider<CoroutineDispatcher> dispatcherProvider;

  private AppInstanceIdProviderFactory(Provider<Context> contextProvider,
      Provider<CoroutineDispatcher> dispatcherProvider) {
    this.contextProvider = contextProvider;
    this.dispatcherProvider = dispatcherProvider;
  }

  @Override
  public AppInstanceIdProvider get() {
    // Both providers are queried on each get, context first, and a new AppInstanceIdProvider is
    // made every time.
    return newInstance(contextProvider.get(), dispatcherProvider.get());
  }

  /**
   * Returns a new factory per call, holding the given providers as they are; no argument is
   * checked for null.
   */
  public static AppInstanceIdProviderFactory create(Provider<Context> contextProvider,
      Provider<CoroutineDispatcher> dispatcherProvider) {
    return new AppInstanceIdProviderFactory(contextProvider, dispatcherProvider);
  }

  public static AppInstanceIdProvider newInstance(Context context,
      CoroutineDispatcher dispatcher) {
    return new AppInstanceIdProvider(context, dispatcher);
  }
}
