/*
 * Dagger factory that assembles a Communicator from a session repository, a clock source and a
 * merchant repository. create() stores the three providers, and get() resolves them and passes
 * them to newInstance, which calls the constructor in that fixed order. The factory keeps nothing
 * but the providers, so any sharing or caching of the resulting objects is decided by the
 * providers, not here.
 */
package com.valsalia.data.communicator;

import com.valsalia.domain.repository.ClockSource;
import com.valsalia.domain.repository.MerchantRepository;
import com.valsalia.domain.repository.SessionRepository;

import dagger.internal.Factory;
import dagger.internal.Provider;

public final class ServerCommunicator_Factory implements Factory<Communicator> {
  private final Provider<SessionRepository> sessionRepositoryProvider;

  private final Provider<ClockSource> clockSourceProvider;

  private final Provider<MerchantRepository> merchantRepositoryProvider;

  private ServerCommunicator_Factory(Provider<SessionRepository> sessionRepositoryProvider,
      Provider<ClockSource> clockSourceProvider,
      Provider<MerchantRepository> merchantRepositoryProvider) {
    this.sessionRepositoryProvider = sessionRepositoryProvider;
    this.clockSourceProvider = clockSourceProvider;
    this.merchantRepositoryProvider = merchantRepositoryProvider;
  }

  @Override
  public Communicator get() {
    // The providers are resolved in argument order on every call, so each get() builds a new
    // Communicator.
    return newInstance(sessionRepositoryProvider.get(), clockSourceProvider.get(), merchantRepositoryProvider.get());
  }

  public static ServerCommunicator_Factory create(
      Provider<SessionRepository> sessionRepositoryProvider,
      Provider<ClockSource> clockSourceProvider,
      Provider<MerchantRepository> merchantRepositoryProvider) {
    return new ServerCommunicator_Factory(sessionRepositoryProvider, clockSourceProvider, merchantRepositoryProvider);
  }

  public static Communicator newInstance(SessionRepository sessionRepository,
      ClockSource clockSource, MerchantRepository merchantRepository) {
    return new Communicator(sessionRepository, clockSource, merchantRepository);
  }
}
