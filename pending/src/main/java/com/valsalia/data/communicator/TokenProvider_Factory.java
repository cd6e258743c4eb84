package com.valsalia.data.communicator;

import com.valsalia.domain.repository.ClockSource;
import com.valsalia.domain.repository.SessionRepository;

import dagger.internal.Factory;
import dagger.internal.Provider;

/**
 * Dagger factory for TokenProvider. It keeps only providers and never holds a built instance.
 */
public final class TokenProvider_Factory implements Factory<TokenProvider> {
  private final Provider<ClockSource> clockSourceProvider;

  private final Provider<SessionRepository> sessionRepositoryProvider;

  private TokenProvider_Factory(Provider<ClockSource> clockSourceProvider,
      Provider<SessionRepository> sessionRepositoryProvider) {
    this.clockSourceProvider = clockSourceProvider;
    this.sessionRepositoryProvider = sessionRepositoryProvider;
  }

  @Override
  public TokenProvider get() {
    // Fetches the clock before the session, matching the constructor order. Every get() yields a
    // new TokenProvider.
    return newInstance(clockSourceProvider.get(), sessionRepositoryProvider.get());
  }

  public static TokenProvider_Factory create(Provider<ClockSource> clockSourceProvider,
      Provider<SessionRepository> sessionRepositoryProvider) {
    // Not a singleton: each create() wraps its own pair of providers.
    return new TokenProvider_Factory(clockSourceProvider, sessionRepositoryProvider);
  }

  public static TokenProvider newInstance(ClockSource clockSource,
      SessionRepository sessionRepository) {
    return new TokenProvider(clockSource, sessionRepository);
  }
}
