/*
 * Dagger factory that builds AppLanguageServiceImpl from three providers: a Context, a
 * CoroutineDispatcher and an AppStatusProvider. create() only stores the providers. Each get()
 * reads all three and passes the results to newInstance(), so every call produces a separate
 * service object from fresh lookups.
 */
package com.valsalia.data.repository;

import android.content.Context;

import com.valsalia.domain.service.AppStatusProvider;

import dagger.internal.Factory;
import dagger.internal.Provider;

import kotlinx.coroutines.CoroutineDispatcher;

public final class AppLanguageServiceFactory implements Factory<AppLanguageServiceImpl> {
  private final Provider<Context> contextProvider;

  private final Provider<CoroutineDispatcher> dispatcherProvider;

  private final Provider<AppStatusProvider> serviceProvider;

  private AppLanguageServiceFactory(Provider<Context> contextProvider,
      Provider<CoroutineDispatcher> dispatcherProvider,
      Provider<AppStatusProvider> serviceProvider) {
    this.contextProvider = contextProvider;
    this.dispatcherProvider = dispatcherProvider;
    this.serviceProvider = serviceProvider;
  }

  @Override
  public AppLanguageServiceImpl get() {
    // Providers are queried in constructor order; if any of them throws, no service is built.
    return newInstance(contextProvider.get(), dispatcherProvider.get(), serviceProvider.get());
  }

  /**
   * Returns a new factory on every call; unlike the dependency-free factories, there is no shared
   * factory instance.
   */
  public static AppLanguageServiceFactory create(Provider<Context> contextProvider,
      Provider<CoroutineDispatcher> dispatcherProvider,
      Provider<AppStatusProvider> serviceProvider) {
    return new AppLanguageServiceFactory(contextProvider, dispatcherProvider, serviceProvider);
  }

  /**
   * Arguments reach the constructor in this order: context, dispatcher, then the
   * AppStatusProvider.
   */
  public static AppLanguageServiceImpl newInstance(Context context, CoroutineDispatcher dispatcher,
      AppStatusProvider service) {
    return new AppLanguageServiceImpl(context, dispatcher, service);
  }
}
