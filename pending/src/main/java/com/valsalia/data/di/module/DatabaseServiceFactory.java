package com.valsalia.data.di.module;

import com.valsalia.data.service.db.Database;
import com.valsalia.domain.service.DataEraser;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.Provider;

/**
 * Supplies DataEraser from DataModule.provideLocalStorageService, which receives the Database.
 */
public final class DatabaseServiceFactory implements Factory<DataEraser> {
  private final DataModule module;

  private final Provider<Database> dbProvider;

  private DatabaseServiceFactory(DataModule module, Provider<Database> dbProvider) {
    this.module = module;
    this.dbProvider = dbProvider;
  }

  public static DatabaseServiceFactory create(DataModule module, Provider<Database> dbProvider) {
    return new DatabaseServiceFactory(module, dbProvider);
  }

  /**
   * Throws NullPointerException if the module method returns null.
   */
  public static DataEraser provideDatabaseService(DataModule instance, Database db) {
    return Preconditions.checkNotNullFromProvides(instance.provideLocalStorageService(db));
  }

  /**
   * Every call resolves the Database and asks the module again.
   */
  @Override
  public DataEraser get() {
    return provideDatabaseService(module, dbProvider.get());
  }
}
