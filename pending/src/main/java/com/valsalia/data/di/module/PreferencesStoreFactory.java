/*
 * Supplies a PreferencesStore for injection by resolving a Context and a SharedPreferences and
 * passing both to DataModule.provideDatabase. The Context is resolved before the
 * SharedPreferences. Both are resolved again on every get(), since the factory stores only the
 * providers and the module.
 */
package com.valsalia.data.di.module;

import android.content.Context;
import android.content.SharedPreferences;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.Provider;

import preferences.PreferencesStore;

public final class PreferencesStoreFactory implements Factory<PreferencesStore> {
  private final DataModule module;

  private final Provider<Context> contextProvider;

  private final Provider<SharedPreferences> preferencesProvider;

  private PreferencesStoreFactory(DataModule module,
      Provider<Context> contextProvider, Provider<SharedPreferences> preferencesProvider) {
    this.module = module;
    this.contextProvider = contextProvider;
    this.preferencesProvider = preferencesProvider;
  }

  @Override
  public PreferencesStore get() {
    return providePreferencesStore(module, contextProvider.get(), preferencesProvider.get());
  }

  public static PreferencesStoreFactory create(DataModule module,
      Provider<Context> contextProvider, Provider<SharedPreferences> preferencesProvider) {
    return new PreferencesStoreFactory(module, contextProvider, preferencesProvider);
  }

  public static PreferencesStore providePreferencesStore(DataModule instance, Context context,
      SharedPreferences preferences) {
    // The module receives the Context and the SharedPreferences in that order; a null result
    // becomes a NullPointerException here.
    return Preconditions.checkNotNullFromProvides(instance.provideDatabase(context, preferences));
  }
}
