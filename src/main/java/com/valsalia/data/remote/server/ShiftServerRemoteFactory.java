/*
 * Supplies ShiftServerRemote objects built from an HttpClient, a MoneyFormatter and a
 * CredentialsRepository. create() captures a provider for each. get() resolves them in that order
 * and passes the results to newInstance, so each call yields a new ShiftServerRemote.
 */
package com.valsalia.data.remote.server;

import com.valsalia.domain.repository.CredentialsRepository;
import com.valsalia.domain.service.MoneyFormatter;

import dagger.internal.Factory;
import dagger.internal.Provider;

import io.ktor.client.HttpClient;

public final class ShiftServerRemoteFactory implements Factory<ShiftServerRemote> {
  private final Provider<HttpClient> clientProvider;

  private final Provider<MoneyFormatter> accountServiceProvider;

  /**
   * Supplies the CredentialsRepository that ShiftServerRemote takes last;
   * ShiftHistoryServerRemoteFactory draws the same type from a provider of the same name.
   */
  private final Provider<CredentialsRepository> shiftRepositoryProvider;

  private ShiftServerRemoteFactory(Provider<HttpClient> clientProvider,
      Provider<MoneyFormatter> accountServiceProvider,
      Provider<CredentialsRepository> shiftRepositoryProvider) {
    this.clientProvider = clientProvider;
    this.accountServiceProvider = accountServiceProvider;
    this.shiftRepositoryProvider = shiftRepositoryProvider;
  }

  @Override
  public ShiftServerRemote get() {
    return newInstance(clientProvider.get(), accountServiceProvider.get(), shiftRepositoryProvider.get());
  }

  public static ShiftServerRemoteFactory create(Provider<HttpClient> clientProvider,
      Provider<MoneyFormatter> accountServiceProvider,
      Provider<CredentialsRepository> shiftRepositoryProvider) {
    return new ShiftServerRemoteFactory(clientProvider, accountServiceProvider, shiftRepositoryProvider);
  }

  /**
   * The three types differ, so a reordered call fails to compile; callers holding all three values
   * can construct directly here.
   */
  public static ShiftServerRemote newInstance(HttpClient client, MoneyFormatter accountService,
      CredentialsRepository shiftRepository) {
    return new ShiftServerRemote(client, accountService, shiftRepository);
  }
}
