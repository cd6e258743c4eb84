/*
 * Supplies a CoroutineEntityStore for injection by resolving a BlockingEntityStore and a
 * CoroutineDispatcher and passing both to DataModule.provideEntityStore. Both inputs are resolved
 * fresh on each get(), the entity store first, and nothing is cached.
 */
package com.valsalia.data.di.module;

import com.valsalia.requery.CoroutineEntityStore;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.Provider;

import kotlinx.coroutines.CoroutineDispatcher;

import query.BlockingEntityStore;

public final class RequeryStoreFactory implements Factory<CoroutineEntityStore> {
  private final DataModule module;

  /**
   * Resolved only inside get(), so creating the factory builds no entity store.
   */
  private final Provider<BlockingEntityStore> entityStoreProvider;

  private final Provider<CoroutineDispatcher> dispatcherProvider;

  private RequeryStoreFactory(DataModule module,
      Provider<BlockingEntityStore> entityStoreProvider,
      Provider<CoroutineDispatcher> dispatcherProvider) {
    this.module = module;
    this.entityStoreProvider = entityStoreProvider;
    this.dispatcherProvider = dispatcherProvider;
  }

  @Override
  public CoroutineEntityStore get() {
    return provideRequeryStore(module, entityStoreProvider.get(), dispatcherProvider.get());
  }

  public static RequeryStoreFactory create(DataModule module,
      Provider<BlockingEntityStore> entityStoreProvider,
      Provider<CoroutineDispatcher> dispatcherProvider) {
    return new RequeryStoreFactory(module, entityStoreProvider, dispatcherProvider);
  }

  public static CoroutineEntityStore provideRequeryStore(DataModule instance,
      BlockingEntityStore entityStore, CoroutineDispatcher dispatcher) {
    // The blocking store and the dispatcher go to the module together; a null result raises a
    // NullPointerException.
    return Preconditions.checkNotNullFromProvides(instance.provideEntityStore(entityStore, dispatcher));
  }
}
