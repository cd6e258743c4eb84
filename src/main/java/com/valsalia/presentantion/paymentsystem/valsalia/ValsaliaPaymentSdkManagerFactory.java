/*
 * Dagger factory that assembles a ValsaliaPaymentSdkManager from an Android Context, a
 * ValsaliaConnectionTokenProvider and a CoroutineDispatcher. create() stores the three providers.
 * Each get() queries them and passes the results to newInstance(), which callers can also use
 * directly when they already hold the dependencies.
 */
package com.valsalia.presentantion.paymentsystem.valsalia;

import android.content.Context;

import dagger.internal.Factory;
import dagger.internal.Provider;

import kotlinx.coroutines.CoroutineDispatcher;

public final class ValsaliaPaymentSdkManagerFactory implements Factory<ValsaliaPaymentSdkManager> {
  private final Provider<Context> contextProvider;

  private final Provider<ValsaliaConnectionTokenProvider> tokenProviderProvider;

  private final Provider<CoroutineDispatcher> dispatcherProvider;

  /**
   * Private, so the only entry point is create().
   */
  private ValsaliaPaymentSdkManagerFactory(Provider<Context> contextProvider,
      Provider<ValsaliaConnectionTokenProvider> tokenProviderProvider,
      Provider<CoroutineDispatcher> dispatcherProvider) {
    this.contextProvider = contextProvider;
    this.tokenProviderProvider = tokenProviderProvider;
    this.dispatcherProvider = dispatcherProvider;
  }

  @Override
  public ValsaliaPaymentSdkManager get() {
    // All three providers are queried anew on each call, so every get() builds a new manager and
    // nothing is cached here.
    return newInstance(contextProvider.get(), tokenProviderProvider.get(), dispatcherProvider.get());
  }

  public static ValsaliaPaymentSdkManagerFactory create(Provider<Context> contextProvider,
      Provider<ValsaliaConnectionTokenProvider> tokenProviderProvider,
      Provider<CoroutineDispatcher> dispatcherProvider) {
    return new ValsaliaPaymentSdkManagerFactory(contextProvider, tokenProviderProvider, dispatcherProvider);
  }

  public static ValsaliaPaymentSdkManager newInstance(Context context,
      ValsaliaConnectionTokenProvider tokenProvider, CoroutineDispatcher dispatcher) {
    return new ValsaliaPaymentSdkManager(context, tokenProvider, dispatcher);
  }
}
