/*
 * Builds a FavoritesFeature.Builder by passing a SaleDorviVo and a ValueHolder, each from its own
 * provider, to FavoritesModule.provideFavoritesFeature. get() resolves the two providers in order,
 * flow first. The static provideFavoritesBuilder then makes the module call and throws
 * NullPointerException if the module returns null.
 */
package com.valsalia.presentantion.internal.di.module;

import app.events.ValueHolder;

import com.valsalia.presentantion.sale.favorites.FavoritesFeature;
import com.valsalia.presentantion.sale.flow.SaleDorviVo;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.Provider;

@SuppressWarnings("unchecked")
public final class FavoritesBuilderFactory implements Factory<FavoritesFeature.Builder> {
  private final FavoritesModule module;

  private final Provider<SaleDorviVo> flowProvider;

  /**
   * Supplies the second argument to provideFavoritesFeature.
   */
  private final Provider<ValueHolder> imageLoaderProvider;

  private FavoritesBuilderFactory(FavoritesModule module, Provider<SaleDorviVo> flowProvider,
      Provider<ValueHolder> imageLoaderProvider) {
    this.module = module;
    this.flowProvider = flowProvider;
    this.imageLoaderProvider = imageLoaderProvider;
  }

  @Override
  public FavoritesFeature.Builder get() {
    // The argument order must match provideFavoritesFeature's parameters: the SaleDorviVo goes
    // first and the ValueHolder second. If the flow provider throws, the second provider is never
    // asked.
    return provideFavoritesBuilder(module, flowProvider.get(), imageLoaderProvider.get());
  }

  public static FavoritesBuilderFactory create(FavoritesModule module,
      Provider<SaleDorviVo> flowProvider, Provider<ValueHolder> imageLoaderProvider) {
    return new FavoritesBuilderFactory(module, flowProvider, imageLoaderProvider);
  }

  /**
   * The parameters keep provider-style names, but they receive values that are already resolved,
   * not providers.
   */
  public static FavoritesFeature.Builder provideFavoritesBuilder(FavoritesModule instance,
      SaleDorviVo flowProvider, ValueHolder imageLoaderProvider) {
    return Preconditions.checkNotNullFromProvides(instance.provideFavoritesFeature(flowProvider, imageLoaderProvider));
  }
}
