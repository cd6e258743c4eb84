/*
 * Supplies a DbService for injection: get() obtains a DatabaseFileEraser from its provider and
 * passes it to DataModule.provideEventSenderLocal. The eraser is resolved again on each get(),
 * before the module call, and the result is not kept.
 */
package com.valsalia.data.di.module;

import com.valsalia.data.service.db.DatabaseFileEraser;
import com.valsalia.domain.service.DbService;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.Provider;

public final class DbServiceFactory implements Factory<DbService> {
  private final DataModule module;

  private final Provider<DatabaseFileEraser> eraserProvider;

  private DbServiceFactory(DataModule module, Provider<DatabaseFileEraser> eraserProvider) {
    this.module = module;
    this.eraserProvider = eraserProvider;
  }

  @Override
  public DbService get() {
    return provideDbService(module, eraserProvider.get());
  }

  public static DbServiceFactory create(DataModule module,
      Provider<DatabaseFileEraser> eraserProvider) {
    return new DbServiceFactory(module, eraserProvider);
  }

  public static DbService provideDbService(DataModule instance, DatabaseFileEraser eraser) {
    // A null module result is rejected with a NullPointerException.
    return Preconditions.checkNotNullFromProvides(instance.provideEventSenderLocal(eraser));
  }
}
