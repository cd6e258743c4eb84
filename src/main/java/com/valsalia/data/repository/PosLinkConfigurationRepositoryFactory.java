/*
 * Dagger factory that builds PosLinkConfigurationRepositoryImpl around a KeyValueRepository taken
 * from the provider passed to create().
 */
package com.valsalia.data.repository;

import com.valsalia.domain.repository.KeyValueRepository;

import dagger.internal.Factory;
import dagger.internal.Provider;

public final class PosLinkConfigurationRepositoryFactory implements Factory<PosLinkConfigurationRepositoryImpl> {
  private final Provider<KeyValueRepository> keyValueRepositoryProvider;

  private PosLinkConfigurationRepositoryFactory(
      Provider<KeyValueRepository> keyValueRepositoryProvider) {
    this.keyValueRepositoryProvider = keyValueRepositoryProvider;
  }

  @Override
  public PosLinkConfigurationRepositoryImpl get() {
    // The KeyValueRepository is fetched here rather than when the factory is made, and each call
    // returns a new repository object.
    return newInstance(keyValueRepositoryProvider.get());
  }

  public static PosLinkConfigurationRepositoryFactory create(
      Provider<KeyValueRepository> keyValueRepositoryProvider) {
    return new PosLinkConfigurationRepositoryFactory(keyValueRepositoryProvider);
  }

  /**
   * Lets callers that already hold a KeyValueRepository skip the provider.
   */
  public static PosLinkConfigurationRepositoryImpl newInstance(KeyValueRepository keyValueRepository) {
    return new PosLinkConfigurationRepositoryImpl(keyValueRepository);
  }
}
