package com.valsalia.data.di.module;

import com.valsalia.requery.CoroutineEntityStore;

import zp.b_2;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.Provider;

import kotlinx.coroutines.CoroutineDispatcher;

/**
 * Builds CoroutineEntityStore from DataModule out of a b_2 instance and a CoroutineDispatcher.
 */
public final class RequeryDatabaseFactory implements Factory<CoroutineEntityStore> {
  private final DataModule module;

  private final Provider<b_2> entityDataStoreProvider;

  private final Provider<CoroutineDispatcher> dispatcherProvider;

  private RequeryDatabaseFactory(DataModule module,
      Provider<b_2> entityDataStoreProvider,
      Provider<CoroutineDispatcher> dispatcherProvider) {
    this.module = module;
    this.entityDataStoreProvider = entityDataStoreProvider;
    this.dispatcherProvider = dispatcherProvider;
  }

  public static RequeryDatabaseFactory create(DataModule module,
      Provider<b_2> entityDataStoreProvider,
      Provider<CoroutineDispatcher> dispatcherProvider) {
    return new RequeryDatabaseFactory(module, entityDataStoreProvider, dispatcherProvider);
  }

  public static CoroutineEntityStore provideRequeryEntityStore(DataModule module,
      b_2 entityDataStore, CoroutineDispatcher dispatcher) {
    // A null from the module throws NullPointerException rather than being injected.
    return Preconditions.checkNotNullFromProvides(module.provideRequeryEntityStore(entityDataStore, dispatcher));
  }

  @Override
  public CoroutineEntityStore get() {
    // The b_2 provider is resolved before the dispatcher provider. This factory keeps neither
    // value between calls.
    return provideRequeryEntityStore(module, entityDataStoreProvider.get(), dispatcherProvider.get());
  }
}
