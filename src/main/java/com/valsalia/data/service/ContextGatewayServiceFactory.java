/*
 * Builds BusinessTypeLabelProvider from an Android Context. The context provider is read on every
 * get(), and newInstance constructs a fresh label provider each time, so the factory caches
 * nothing.
 */
package com.valsalia.data.service;

import android.content.Context;

import dagger.internal.Factory;
import dagger.internal.Provider;

public final class ContextGatewayServiceFactory
    implements Factory<BusinessTypeLabelProvider> {
  private final Provider<Context> contextProvider;

  private ContextGatewayServiceFactory(Provider<Context> contextProvider) {
    this.contextProvider = contextProvider;
  }

  @Override
  public BusinessTypeLabelProvider get() {
    return newInstance(contextProvider.get());
  }

  public static ContextGatewayServiceFactory create(Provider<Context> contextProvider) {
    return new ContextGatewayServiceFactory(contextProvider);
  }

  public static BusinessTypeLabelProvider newInstance(Context context) {
    return new BusinessTypeLabelProvider(context);
  }
}
