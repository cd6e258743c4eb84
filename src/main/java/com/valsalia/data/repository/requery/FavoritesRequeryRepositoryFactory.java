/*
 * Dagger factory that builds FavoritesRequeryRepository from a CoroutineEntityStore and a
 * KeyValueRepository. create() captures the two providers, and they are read only in get(). get()
 * hands their values to newInstance() in constructor order.
 */
package com.valsalia.data.repository.requery;

import com.valsalia.domain.repository.KeyValueRepository;
import com.valsalia.requery.CoroutineEntityStore;

import dagger.internal.Factory;
import dagger.internal.Provider;

public final class FavoritesRequeryRepositoryFactory implements Factory<FavoritesRequeryRepository> {
  private final Provider<CoroutineEntityStore> coroutineEntityStoreProvider;

  private final Provider<KeyValueRepository> keyValueRepositoryProvider;

  private FavoritesRequeryRepositoryFactory(
      Provider<CoroutineEntityStore> coroutineEntityStoreProvider,
      Provider<KeyValueRepository> keyValueRepositoryProvider) {
    this.coroutineEntityStoreProvider = coroutineEntityStoreProvider;
    this.keyValueRepositoryProvider = keyValueRepositoryProvider;
  }

  @Override
  public FavoritesRequeryRepository get() {
    // Both providers are queried on every call, so each call gives a new repository; if either
    // provider throws, no repository is built.
    return newInstance(coroutineEntityStoreProvider.get(), keyValueRepositoryProvider.get());
  }

  public static FavoritesRequeryRepositoryFactory create(
      Provider<CoroutineEntityStore> coroutineEntityStoreProvider,
      Provider<KeyValueRepository> keyValueRepositoryProvider) {
    return new FavoritesRequeryRepositoryFactory(coroutineEntityStoreProvider, keyValueRepositoryProvider);
  }

  /**
   * Skips the providers when both dependencies are already at hand.
   */
  public static FavoritesRequeryRepository newInstance(CoroutineEntityStore coroutineEntityStore,
      KeyValueRepository keyValueRepository) {
    return new FavoritesRequeryRepository(coroutineEntityStore, keyValueRepository);
  }
}
