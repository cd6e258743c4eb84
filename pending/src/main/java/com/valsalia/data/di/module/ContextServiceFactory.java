/*
 * Supplies a CountryProvider built by DataModule.provideCountryProvider from an Android Context
 * and a CountryNameResolver. get() resolves both providers, context first, then calls the static
 * provide method, which rejects a null result.
 */
package com.valsalia.data.di.module;

import android.content.Context;

import com.valsalia.domain.service.CountryNameResolver;
import com.valsalia.domain.service.CountryProvider;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.Provider;

public final class ContextServiceFactory implements Factory<CountryProvider> {
  private final DataModule module;

  private final Provider<Context> contextProvider;

  /**
   * Named configProvider, but it yields the CountryNameResolver passed as the second argument.
   */
  private final Provider<CountryNameResolver> configProvider;

  private ContextServiceFactory(
      DataModule module,
      Provider<Context> contextProvider,
      Provider<CountryNameResolver> configProvider) {
    this.module = module;
    this.contextProvider = contextProvider;
    this.configProvider = configProvider;
  }

  @Override
  public CountryProvider get() {
    return provideContextService(module, contextProvider.get(), configProvider.get());
  }

  public static ContextServiceFactory create(
      DataModule module,
      Provider<Context> contextProvider,
      Provider<CountryNameResolver> configProvider) {
    return new ContextServiceFactory(module, contextProvider, configProvider);
  }

  /**
   * Arguments pass through unchanged, in the same order the module method takes them.
   */
  public static CountryProvider provideContextService(
      DataModule instance, Context context, CountryNameResolver config) {
    return Preconditions.checkNotNullFromProvides(
        instance.provideCountryProvider(context, config));
  }
}
