package com.valsalia.data.di.module;

import database.Datasource;

import zp.b_2;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.Provider;

/**
 * Builds the b_2 instance from DataModule with a Datasource. The b_2 type is also an input of
 * RequeryDatabaseFactory.
 */
public final class EntityDataStoreFactory implements Factory<b_2> {
  private final DataModule module;

  private final Provider<Datasource> datasourceProvider;

  private EntityDataStoreFactory(DataModule module, Provider<Datasource> datasourceProvider) {
    this.module = module;
    this.datasourceProvider = datasourceProvider;
  }

  public static EntityDataStoreFactory create(DataModule module,
      Provider<Datasource> datasourceProvider) {
    return new EntityDataStoreFactory(module, datasourceProvider);
  }

  public static b_2 provideEntityDataStore(DataModule module, Datasource datasource) {
    // A null result throws rather than being injected.
    return Preconditions.checkNotNullFromProvides(module.provideEntityDataStore(datasource));
  }

  @Override
  public b_2 get() {
    return provideEntityDataStore(module, datasourceProvider.get());
  }
}
