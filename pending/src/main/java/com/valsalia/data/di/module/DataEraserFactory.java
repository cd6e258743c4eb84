/*
 * Supplies DataEraser by handing a SqlDatabaseStorageService to
 * DataModule.provideSqlStorageService; get() resolves the storage provider on each call, and the
 * static method rejects a null result.
 */
package com.valsalia.data.di.module;

import com.valsalia.data.service.db.SqlDatabaseStorageService;
import com.valsalia.domain.service.DataEraser;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.Provider;

public final class DataEraserFactory implements Factory<DataEraser> {
  private final DataModule module;

  private final Provider<SqlDatabaseStorageService> storageProvider;

  private DataEraserFactory(DataModule module,
      Provider<SqlDatabaseStorageService> storageProvider) {
    this.module = module;
    this.storageProvider = storageProvider;
  }

  public static DataEraserFactory create(DataModule module,
      Provider<SqlDatabaseStorageService> storageProvider) {
    return new DataEraserFactory(module, storageProvider);
  }

  /**
   * Named after the module method, not the DataEraser type it returns. It can be called directly
   * with a storage service and throws NullPointerException if the module yields null.
   */
  public static DataEraser provideSqlStorageService(DataModule module,
      SqlDatabaseStorageService databaseStorageService) {
    return Preconditions.checkNotNullFromProvides(module.provideSqlStorageService(databaseStorageService));
  }

  @Override
  public DataEraser get() {
    return provideSqlStorageService(module, storageProvider.get());
  }
}
