/*
 * Supplies the CoroutineDispatcher for database work from a DatabaseDispatcherProvider that is
 * held directly, not through a Provider. Every get() calls provideDispatcher, which builds a new
 * single-thread executor, so repeated calls yield separate dispatchers, each with its own thread.
 */
package com.valsalia.data.di.module;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import kotlinx.coroutines.CoroutineDispatcher;

public final class DatabaseDispatcherFactory implements Factory<CoroutineDispatcher> {
  private final DatabaseDispatcherProvider provider;

  private DatabaseDispatcherFactory(DatabaseDispatcherProvider provider) {
    this.provider = provider;
  }

  public static DatabaseDispatcherFactory create(DatabaseDispatcherProvider provider) {
    return new DatabaseDispatcherFactory(provider);
  }

  public static CoroutineDispatcher provideDatabaseDispatcher(DatabaseDispatcherProvider provider) {
    return Preconditions.checkNotNullFromProvides(provider.provideDispatcher());
  }

  @Override
  public CoroutineDispatcher get() {
    return provideDatabaseDispatcher(provider);
  }
}
