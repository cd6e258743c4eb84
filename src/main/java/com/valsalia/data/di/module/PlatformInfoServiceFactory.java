/*
 * Supplies a WordTokenizer from DataModule.providePlatformInfoService, which takes no inputs. The
 * factory name follows that method, not the WordTokenizer type it binds.
 */
package com.valsalia.data.di.module;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import text.WordTokenizer;

public final class PlatformInfoServiceFactory implements Factory<WordTokenizer> {
  private final DataModule module;

  private PlatformInfoServiceFactory(DataModule module) {
    this.module = module;
  }

  public static PlatformInfoServiceFactory create(DataModule module) {
    return new PlatformInfoServiceFactory(module);
  }

  public static WordTokenizer providePlatformInfoService(DataModule module) {
    return Preconditions.checkNotNullFromProvides(module.providePlatformInfoService());
  }

  @Override
  public WordTokenizer get() {
    // Calls the module again on every request.
    return providePlatformInfoService(module);
  }
}
