/*
 * Dagger factory that builds SettingsRequeryRepository from four providers: a Context, a
 * CoroutineEntityStore, SharedPreferences and a KeyValueRepository. create() only stores them.
 * get() reads each one and passes the values to newInstance() in constructor order, so every call
 * constructs a separate repository from fresh lookups.
 */
package com.valsalia.data.repository.requery;

import android.content.Context;
import android.content.SharedPreferences;

import com.valsalia.domain.repository.KeyValueRepository;
import com.valsalia.requery.CoroutineEntityStore;

import dagger.internal.Factory;
import dagger.internal.Provider;

public final class SettingsRequeryRepositoryFactory implements Factory<SettingsRequeryRepository> {
  private final Provider<Context> contextProvider;

  private final Provider<CoroutineEntityStore> coroutineEntityStoreProvider;

  private final Provider<SharedPreferences> preferencesProvider;

  private final Provider<KeyValueRepository> keyValueRepositoryProvider;

  private SettingsRequeryRepositoryFactory(Provider<Context> contextProvider,
      Provider<CoroutineEntityStore> coroutineEntityStoreProvider,
      Provider<SharedPreferences> preferencesProvider,
      Provider<KeyValueRepository> keyValueRepositoryProvider) {
    this.contextProvider = contextProvider;
    this.coroutineEntityStoreProvider = coroutineEntityStoreProvider;
    this.preferencesProvider = preferencesProvider;
    this.keyValueRepositoryProvider = keyValueRepositoryProvider;
  }

  @Override
  public SettingsRequeryRepository get() {
    // Providers are queried left to right: context, store, preferences, then the key-value
    // repository. If any lookup throws, no repository is built and the lookups after it are
    // skipped.
    return newInstance(contextProvider.get(), coroutineEntityStoreProvider.get(), preferencesProvider.get(), keyValueRepositoryProvider.get());
  }

  public static SettingsRequeryRepositoryFactory create(Provider<Context> contextProvider,
      Provider<CoroutineEntityStore> coroutineEntityStoreProvider,
      Provider<SharedPreferences> preferencesProvider,
      Provider<KeyValueRepository> keyValueRepositoryProvider) {
    // Returns a new factory per call, holding the four providers until get() runs.
    return new SettingsRequeryRepositoryFactory(contextProvider, coroutineEntityStoreProvider, preferencesProvider, keyValueRepositoryProvider);
  }

  /**
   * Argument order must match the constructor: context, store, preferences, key-value repository.
   */
  public static SettingsRequeryRepository newInstance(Context context,
      CoroutineEntityStore coroutineEntityStore, SharedPreferences preferences,
      KeyValueRepository keyValueRepository) {
    return new SettingsRequeryRepository(context, coroutineEntityStore, preferences, keyValueRepository);
  }
}
