/*
 * Wraps a RequeryTablesEraser into the DataEraser type that Dagger injects. create stores the
 * eraser provider, get resolves it, and the static provideDatabaseService calls the module and
 * rejects null.
 */
package com.valsalia.data.di.module;

import com.valsalia.data.service.db.RequeryTablesEraser;
import com.valsalia.domain.service.DataEraser;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.Provider;

/**
 * Supplies DataEraser from DataModule.provideLocalStorageService, which receives the RequeryTablesEraser.
 */
public final class DatabaseServiceFactory implements Factory<DataEraser> {
  private final DataModule module;

  /**
   * The eraser is resolved only inside get, never at construction, so creating this factory does
   * not build it.
   */
  private final Provider<RequeryTablesEraser> dbProvider;

  private DatabaseServiceFactory(DataModule module, Provider<RequeryTablesEraser> dbProvider) {
    this.module = module;
    this.dbProvider = dbProvider;
  }

  public static DatabaseServiceFactory create(DataModule module, Provider<RequeryTablesEraser> dbProvider) {
    return new DatabaseServiceFactory(module, dbProvider);
  }

  public static DataEraser provideDatabaseService(DataModule instance, RequeryTablesEraser db) {
    // checkNotNullFromProvides returns the value as is, or throws NullPointerException if it is
    // null.
    return Preconditions.checkNotNullFromProvides(instance.provideLocalStorageService(db));
  }

  /**
   * Every call resolves the eraser and asks the module again.
   */
  @Override
  public DataEraser get() {
    return provideDatabaseService(module, dbProvider.get());
  }
}
