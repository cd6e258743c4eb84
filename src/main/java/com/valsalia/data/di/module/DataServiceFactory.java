/*
 * Builds the SessionSource that Dagger injects from an Android Context and a Gson instance,
 * through DataModule.provideGsonStorage. create stores both providers, and get resolves them for
 * the static provideDataService.
 */
package com.valsalia.data.di.module;

import android.content.Context;

import com.google.gson.Gson;
import com.valsalia.domain.service.SessionSource;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.Provider;

public final class DataServiceFactory implements Factory<SessionSource> {
  private final DataModule module;

  private final Provider<Context> contextProvider;

  private final Provider<Gson> gsonProvider;

  private DataServiceFactory(DataModule module, Provider<Context> contextProvider,
      Provider<Gson> gsonProvider) {
    this.module = module;
    this.contextProvider = contextProvider;
    this.gsonProvider = gsonProvider;
  }

  public static DataServiceFactory create(DataModule module, Provider<Context> contextProvider,
      Provider<Gson> gsonProvider) {
    return new DataServiceFactory(module, contextProvider, gsonProvider);
  }

  /**
   * This takes resolved values, so it can be called directly with a Context and Gson already in
   * hand. A null return from the module ends in NullPointerException.
   */
  public static SessionSource provideDataService(DataModule instance, Context context, Gson gson) {
    return Preconditions.checkNotNullFromProvides(instance.provideGsonStorage(context, gson));
  }

  @Override
  public SessionSource get() {
    // The Context is resolved before Gson, because Java evaluates arguments left to right. If the
    // Context provider fails, Gson is never requested.
    return provideDataService(module, contextProvider.get(), gsonProvider.get());
  }
}
