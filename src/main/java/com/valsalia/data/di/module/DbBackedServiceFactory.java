/*
 * Supplies DbService by passing a RequeryTablesEraser to DataModule.provideEventSenderRepository.
 * Each get() resolves the eraser again and keeps no result.
 */
package com.valsalia.data.di.module;

import com.valsalia.data.service.db.RequeryTablesEraser;

import com.valsalia.domain.service.DbService;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.Provider;

public final class DbBackedServiceFactory implements Factory<DbService> {
  private final DataModule module;

  /**
   * Named dbHelperProvider, but it yields the RequeryTablesEraser.
   */
  private final Provider<RequeryTablesEraser> dbHelperProvider;

  private DbBackedServiceFactory(
      DataModule module, Provider<RequeryTablesEraser> dbHelperProvider) {
    this.module = module;
    this.dbHelperProvider = dbHelperProvider;
  }

  @Override
  public DbService get() {
    return provideDbBackedService(module, dbHelperProvider.get());
  }

  /**
   * Stores the provider without resolving it.
   */
  public static DbBackedServiceFactory create(
      DataModule module, Provider<RequeryTablesEraser> dbHelperProvider) {
    return new DbBackedServiceFactory(module, dbHelperProvider);
  }

  /**
   * Shared by get() and direct callers. Throws NullPointerException if the module returns null.
   */
  public static DbService provideDbBackedService(
      DataModule instance, RequeryTablesEraser dbHelper) {
    return Preconditions.checkNotNullFromProvides(instance.provideEventSenderRepository(dbHelper));
  }
}
