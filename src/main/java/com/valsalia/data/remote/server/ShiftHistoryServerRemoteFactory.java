/*
 * Creates ShiftHistoryServerRemote objects from a Ktor HttpClient and a CredentialsRepository.
 * create() keeps one provider for each. On every call, get() resolves the client first, then the
 * repository, and constructs a new ShiftHistoryServerRemote with them.
 */
package com.valsalia.data.remote.server;

import com.valsalia.domain.repository.CredentialsRepository;

import dagger.internal.Factory;
import dagger.internal.Provider;

import io.ktor.client.HttpClient;

public final class ShiftHistoryServerRemoteFactory implements Factory<ShiftHistoryServerRemote> {
  private final Provider<HttpClient> clientProvider;

  /**
   * Supplies the CredentialsRepository that becomes ShiftHistoryServerRemote's second constructor
   * argument.
   */
  private final Provider<CredentialsRepository> shiftRepositoryProvider;

  private ShiftHistoryServerRemoteFactory(Provider<HttpClient> clientProvider,
      Provider<CredentialsRepository> shiftRepositoryProvider) {
    this.clientProvider = clientProvider;
    this.shiftRepositoryProvider = shiftRepositoryProvider;
  }

  @Override
  public ShiftHistoryServerRemote get() {
    return newInstance(clientProvider.get(), shiftRepositoryProvider.get());
  }

  public static ShiftHistoryServerRemoteFactory create(Provider<HttpClient> clientProvider,
      Provider<CredentialsRepository> shiftRepositoryProvider) {
    return new ShiftHistoryServerRemoteFactory(clientProvider, shiftRepositoryProvider);
  }

  /**
   * Static route for callers already holding both values.
   */
  public static ShiftHistoryServerRemote newInstance(HttpClient client,
      CredentialsRepository shiftRepository) {
    return new ShiftHistoryServerRemote(client, shiftRepository);
  }
}
