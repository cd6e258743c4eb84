/*
 * Supplies SharedPreferences for injection by resolving a Context and passing it to
 * DataProviders.provideAppInfoPreferences. It holds a DataProviders instance rather than a
 * DataModule, and each get() resolves the Context and calls that method again.
 */
package com.valsalia.data.di.module;

import android.content.Context;
import android.content.SharedPreferences;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.Provider;

public final class SharedPreferencesFactory implements Factory<SharedPreferences> {
  private final DataProviders dataProviders;

  private final Provider<Context> contextProvider;

  private SharedPreferencesFactory(DataProviders dataProviders,
      Provider<Context> contextProvider) {
    this.dataProviders = dataProviders;
    this.contextProvider = contextProvider;
  }

  @Override
  public SharedPreferences get() {
    return provideSharedPreferences(dataProviders, contextProvider.get());
  }

  public static SharedPreferencesFactory create(DataProviders dataProviders,
      Provider<Context> contextProvider) {
    return new SharedPreferencesFactory(dataProviders, contextProvider);
  }

  public static SharedPreferences provideSharedPreferences(DataProviders instance,
      Context context) {
    // The module call is wrapped so that a null result raises a NullPointerException instead of
    // being injected.
    return Preconditions.checkNotNullFromProvides(instance.provideAppInfoPreferences(context));
  }
}
