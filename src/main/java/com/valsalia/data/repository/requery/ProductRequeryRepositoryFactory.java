/*
 * Dagger factory that builds ProductRequeryRepository from a CoroutineEntityStore and
 * SharedPreferences. create() stores the two providers. get() reads them and forwards the results
 * to newInstance() in constructor order.
 */
package com.valsalia.data.repository.requery;

import android.content.SharedPreferences;

import com.valsalia.requery.CoroutineEntityStore;

import dagger.internal.Factory;
import dagger.internal.Provider;

public final class ProductRequeryRepositoryFactory implements Factory<ProductRequeryRepository> {
  private final Provider<CoroutineEntityStore> coroutineEntityStoreProvider;

  private final Provider<SharedPreferences> sharedPreferencesProvider;

  private ProductRequeryRepositoryFactory(
      Provider<CoroutineEntityStore> coroutineEntityStoreProvider,
      Provider<SharedPreferences> sharedPreferencesProvider) {
    this.coroutineEntityStoreProvider = coroutineEntityStoreProvider;
    this.sharedPreferencesProvider = sharedPreferencesProvider;
  }

  @Override
  public ProductRequeryRepository get() {
    // The entity store is fetched before the preferences. Each get() builds a new repository;
    // whether the store and preferences are shared depends on their providers.
    return newInstance(coroutineEntityStoreProvider.get(), sharedPreferencesProvider.get());
  }

  public static ProductRequeryRepositoryFactory create(
      Provider<CoroutineEntityStore> coroutineEntityStoreProvider,
      Provider<SharedPreferences> sharedPreferencesProvider) {
    return new ProductRequeryRepositoryFactory(coroutineEntityStoreProvider, sharedPreferencesProvider);
  }

  /**
   * Constructs the repository directly when both dependencies are already available.
   */
  public static ProductRequeryRepository newInstance(CoroutineEntityStore coroutineEntityStore,
      SharedPreferences sharedPreferences) {
    return new ProductRequeryRepository(coroutineEntityStore, sharedPreferences);
  }
}
