/*
 * Turns a Datasource into the requery KotlinEntityDataStore<Persistable> through
 * DataModule.provideEntityDataStore. Each get() resolves the datasource provider and calls the
 * module, keeping nothing between calls.
 */
package com.valsalia.data.di.module;

import database.Datasource;

import io.requery.Persistable;
import io.requery.sql.KotlinEntityDataStore;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.Provider;

/**
 * Builds the KotlinEntityDataStore from DataModule with a Datasource. That store type is also an input of
 * RequeryDatabaseFactory.
 */
public final class EntityDataStoreFactory implements Factory<KotlinEntityDataStore<Persistable>> {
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

  /**
   * The generic type is part of the binding key and must stay KotlinEntityDataStore<Persistable>,
   * because RequeryDatabaseFactory asks for exactly that type. A null from the module throws
   * NullPointerException.
   */
  public static KotlinEntityDataStore<Persistable> provideEntityDataStore(DataModule module, Datasource datasource) {
    return Preconditions.checkNotNullFromProvides(module.provideEntityDataStore(datasource));
  }

  @Override
  public KotlinEntityDataStore<Persistable> get() {
    return provideEntityDataStore(module, datasourceProvider.get());
  }
}
