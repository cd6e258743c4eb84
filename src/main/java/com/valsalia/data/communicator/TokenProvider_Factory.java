/*
 * Dagger factory that builds a TokenProvider from a TimeRepository and a CredentialsRepository.
 * Both are resolved from providers on each get() call, so every call yields a new TokenProvider,
 * and the factory itself keeps nothing but the two providers.
 */
package com.valsalia.data.communicator;

import com.valsalia.domain.repository.TimeRepository;
import com.valsalia.domain.repository.CredentialsRepository;

import dagger.internal.Factory;
import dagger.internal.Provider;

public final class TokenProvider_Factory implements Factory<TokenProvider> {
  /**
   * clockSourceProvider supplies the TimeRepository and sessionRepositoryProvider supplies the
   * CredentialsRepository; newInstance passes them to the TokenProvider constructor in that order.
   */
  private final Provider<TimeRepository> clockSourceProvider;

  private final Provider<CredentialsRepository> sessionRepositoryProvider;

  private TokenProvider_Factory(Provider<TimeRepository> clockSourceProvider,
      Provider<CredentialsRepository> sessionRepositoryProvider) {
    this.clockSourceProvider = clockSourceProvider;
    this.sessionRepositoryProvider = sessionRepositoryProvider;
  }

  @Override
  public TokenProvider get() {
    return newInstance(clockSourceProvider.get(), sessionRepositoryProvider.get());
  }

  public static TokenProvider_Factory create(Provider<TimeRepository> clockSourceProvider,
      Provider<CredentialsRepository> sessionRepositoryProvider) {
    return new TokenProvider_Factory(clockSourceProvider, sessionRepositoryProvider);
  }

  public static TokenProvider newInstance(TimeRepository clockSource,
      CredentialsRepository sessionRepository) {
    return new TokenProvider(clockSource, sessionRepository);
  }
}
