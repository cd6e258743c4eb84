/*
 * Dagger factory that builds a LocalizedCountryNameProvider from a Context taken from the injected
 * provider.
 */
package com.valsalia.data.service;

import android.content.Context;

import dagger.internal.Factory;
import dagger.internal.Provider;

public final class SecureStorageFactory implements Factory<LocalizedCountryNameProvider> {
  private final Provider<Context> contextProvider;

  private SecureStorageFactory(Provider<Context> contextProvider) {
    this.contextProvider = contextProvider;
  }

  @Override
  public LocalizedCountryNameProvider get() {
    // The Context is fetched on each get call, and each call yields a new
    // LocalizedCountryNameProvider.
    return newInstance(contextProvider.get());
  }

  public static SecureStorageFactory create(Provider<Context> contextProvider) {
    return new SecureStorageFactory(contextProvider);
  }

  /**
   * Builds one directly from a given Context, without going through the provider.
   */
  public static LocalizedCountryNameProvider newInstance(Context context) {
    return new LocalizedCountryNameProvider(context);
  }
}
