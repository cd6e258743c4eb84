/*
 * Supplies a ValueHolder from FavoritesModule.provideFavoritesProvider, and a null result throws
 * NullPointerException. Its output type is the same as the second input of
 * FavoritesBuilderFactory.
 */
package com.valsalia.presentantion.internal.di.module;

import app.events.ValueHolder;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

@SuppressWarnings("unchecked")
public final class ImageLoaderFactory implements Factory<ValueHolder> {
  private final FavoritesModule module;

  private ImageLoaderFactory(FavoritesModule module) {
    this.module = module;
  }

  @Override
  public ValueHolder get() {
    // Calls the module on every get(), and no value is kept.
    return provideImageLoader(module);
  }

  public static ImageLoaderFactory create(FavoritesModule module) {
    return new ImageLoaderFactory(module);
  }

  public static ValueHolder provideImageLoader(FavoritesModule instance) {
    return Preconditions.checkNotNullFromProvides(instance.provideFavoritesProvider());
  }
}
