/*
 * Supplies the database Datasource by passing an Android Context and SharedPreferences to
 * DataModule.provideDatasource. Datasource is the input type of EntityDataStoreFactory, whose
 * output type RequeryDatabaseFactory consumes in turn, so this binding starts that store chain.
 */
package com.valsalia.data.di.module;

import android.content.Context;
import android.content.SharedPreferences;

import database.Datasource;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.Provider;

public final class DatasourceFactory implements Factory<Datasource> {
  private final DataModule module;

  private final Provider<Context> contextProvider;

  private final Provider<SharedPreferences> preferencesProvider;

  private DatasourceFactory(DataModule module, Provider<Context> contextProvider,
      Provider<SharedPreferences> preferencesProvider) {
    this.module = module;
    this.contextProvider = contextProvider;
    this.preferencesProvider = preferencesProvider;
  }

  public static DatasourceFactory create(DataModule module, Provider<Context> contextProvider,
      Provider<SharedPreferences> preferencesProvider) {
    return new DatasourceFactory(module, contextProvider, preferencesProvider);
  }

  public static Datasource provideDatasource(DataModule module, Context context,
      SharedPreferences preferences) {
    return Preconditions.checkNotNullFromProvides(module.provideDatasource(context, preferences));
  }

  @Override
  public Datasource get() {
    // The context is resolved before the preferences. Both are fetched on every call, and neither
    // is kept.
    return provideDatasource(module, contextProvider.get(), preferencesProvider.get());
  }
}
