/*
 * Supplies a PreferenceStorage by passing an Android Context to DataModule.providePrinter and
 * rejecting a null result.
 */
package com.valsalia.data.di.module;

import android.content.Context;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.Provider;

import preferences.PreferenceStorage;

public final class PreferenceStorageFactory implements Factory<PreferenceStorage> {
  private final DataModule module;

  /**
   * Read on each get; the factory stores no Context of its own.
   */
  private final Provider<Context> contextProvider;

  private PreferenceStorageFactory(DataModule module, Provider<Context> contextProvider) {
    this.module = module;
    this.contextProvider = contextProvider;
  }

  @Override
  public PreferenceStorage get() {
    // No caching: every call reaches the module method again.
    return proxyProvidePreferenceStorage(module, contextProvider.get());
  }

  public static PreferenceStorageFactory create(DataModule module,
      Provider<Context> contextProvider) {
    return new PreferenceStorageFactory(module, contextProvider);
  }

  public static PreferenceStorage proxyProvidePreferenceStorage(DataModule instance,
      Context context) {
    // The module method called is providePrinter; checkNotNullFromProvides throws
    // NullPointerException on null.
    return Preconditions.checkNotNullFromProvides(instance.providePrinter(context));
  }
}
