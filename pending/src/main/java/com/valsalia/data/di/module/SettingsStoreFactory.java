/*
 * Supplies a WordTokenizer for injection from DataModule.provideEventSenderService and needs only
 * the module; each get() calls that module method again and keeps no result.
 */
package com.valsalia.data.di.module;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import text.WordTokenizer;

public final class SettingsStoreFactory implements Factory<WordTokenizer> {
  private final DataModule module;

  private SettingsStoreFactory(DataModule module) {
    this.module = module;
  }

  @Override
  public WordTokenizer get() {
    return provideSettingsStore(module);
  }

  public static SettingsStoreFactory create(DataModule module) {
    return new SettingsStoreFactory(module);
  }

  public static WordTokenizer provideSettingsStore(DataModule instance) {
    // A null from the module fails here with a NullPointerException.
    return Preconditions.checkNotNullFromProvides(instance.provideEventSenderService());
  }
}
