/*
 * Joins the two database inputs into a CoroutineEntityStore through
 * DataModule.provideRequeryEntityStore. The types it consumes, KotlinEntityDataStore<Persistable>
 * and CoroutineDispatcher, are the types EntityDataStoreFactory and DatabaseDispatcherFactory
 * produce. The static method rejects a null store.
 */
package com.valsalia.data.di.module;

import com.valsalia.requery.CoroutineEntityStore;

import io.requery.Persistable;
import io.requery.sql.KotlinEntityDataStore;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.Provider;

import kotlinx.coroutines.CoroutineDispatcher;

/**
 * Builds CoroutineEntityStore from DataModule out of a KotlinEntityDataStore and a CoroutineDispatcher.
 */
public final class RequeryDatabaseFactory implements Factory<CoroutineEntityStore> {
  private final DataModule module;

  /**
   * The generic key must stay KotlinEntityDataStore<Persistable> to match the type
   * EntityDataStoreFactory binds.
   */
  private final Provider<KotlinEntityDataStore<Persistable>> entityDataStoreProvider;

  private final Provider<CoroutineDispatcher> dispatcherProvider;

  private RequeryDatabaseFactory(DataModule module,
      Provider<KotlinEntityDataStore<Persistable>> entityDataStoreProvider,
      Provider<CoroutineDispatcher> dispatcherProvider) {
    this.module = module;
    this.entityDataStoreProvider = entityDataStoreProvider;
    this.dispatcherProvider = dispatcherProvider;
  }

  public static RequeryDatabaseFactory create(DataModule module,
      Provider<KotlinEntityDataStore<Persistable>> entityDataStoreProvider,
      Provider<CoroutineDispatcher> dispatcherProvider) {
    return new RequeryDatabaseFactory(module, entityDataStoreProvider, dispatcherProvider);
  }

  /**
   * Static route for building the store from ready objects; the module's result is checked for
   * null before it is returned.
   */
  public static CoroutineEntityStore provideRequeryEntityStore(DataModule module,
      KotlinEntityDataStore<Persistable> entityDataStore, CoroutineDispatcher dispatcher) {
    return Preconditions.checkNotNullFromProvides(module.provideRequeryEntityStore(entityDataStore, dispatcher));
  }

  @Override
  public CoroutineEntityStore get() {
    // The store provider is resolved before the dispatcher provider. This factory keeps neither
    // value between calls.
    return provideRequeryEntityStore(module, entityDataStoreProvider.get(), dispatcherProvider.get());
  }
}
