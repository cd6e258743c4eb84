package com.valsalia.data.repository;

import android.content.SharedPreferences;

import com.valsalia.domain.repository.KeyValueRepository;
import com.valsalia.domain.repository.CredentialsRepository;

import dagger.internal.Factory;
import dagger.internal.Provider;

/**
 * Dagger factory for ValsaliaPaymentRepositoryImpl. The three providers are read only when get()
 * runs, not when the factory is created.
 */
public final class ValsaliaPaymentRepositoryFactory implements Factory<ValsaliaPaymentRepositoryImpl> {
  private final Provider<KeyValueRepository> keyValueRepositoryProvider;

  private final Provider<CredentialsRepository> sessionRepositoryProvider;

  private final Provider<SharedPreferences> preferencesProvider;

  private ValsaliaPaymentRepositoryFactory(
      Provider<KeyValueRepository> keyValueRepositoryProvider,
      Provider<CredentialsRepository> sessionRepositoryProvider,
      Provider<SharedPreferences> preferencesProvider) {
    this.keyValueRepositoryProvider = keyValueRepositoryProvider;
    this.sessionRepositoryProvider = sessionRepositoryProvider;
    this.preferencesProvider = preferencesProvider;
  }

  /**
   * Each call builds a new repository from fresh provider lookups. Whether the KeyValueRepository,
   * CredentialsRepository and SharedPreferences are shared depends on the providers' scoping.
   */
  @Override
  public ValsaliaPaymentRepositoryImpl get() {
    return newInstance(keyValueRepositoryProvider.get(), sessionRepositoryProvider.get(), preferencesProvider.get());
  }

  public static ValsaliaPaymentRepositoryFactory create(
      Provider<KeyValueRepository> keyValueRepositoryProvider,
      Provider<CredentialsRepository> sessionRepositoryProvider,
      Provider<SharedPreferences> preferencesProvider) {
    return new ValsaliaPaymentRepositoryFactory(keyValueRepositoryProvider, sessionRepositoryProvider, preferencesProvider);
  }

  /**
   * Arguments go to the constructor in the order they are taken here.
   */
  public static ValsaliaPaymentRepositoryImpl newInstance(KeyValueRepository keyValueRepository,
      CredentialsRepository sessionRepository, SharedPreferences preferences) {
    return new ValsaliaPaymentRepositoryImpl(keyValueRepository, sessionRepository, preferences);
  }
}
