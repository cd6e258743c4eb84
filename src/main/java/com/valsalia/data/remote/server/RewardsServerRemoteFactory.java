/*
 * Supplies RewardsServerRemote objects that need an HttpClient and a MoneyFormatter. Both
 * providers are captured by create() and resolved only inside get(), client first, and each call
 * constructs a new RewardsServerRemote.
 */
package com.valsalia.data.remote.server;

import com.valsalia.domain.service.MoneyFormatter;

import dagger.internal.Factory;
import dagger.internal.Provider;

import io.ktor.client.HttpClient;

public final class RewardsServerRemoteFactory implements Factory<RewardsServerRemote> {
  private final Provider<HttpClient> clientProvider;

  /**
   * Supplies the MoneyFormatter handed to RewardsServerRemote as its second argument.
   */
  private final Provider<MoneyFormatter> accountServiceProvider;

  private RewardsServerRemoteFactory(Provider<HttpClient> clientProvider,
      Provider<MoneyFormatter> accountServiceProvider) {
    this.clientProvider = clientProvider;
    this.accountServiceProvider = accountServiceProvider;
  }

  @Override
  public RewardsServerRemote get() {
    return newInstance(clientProvider.get(), accountServiceProvider.get());
  }

  public static RewardsServerRemoteFactory create(Provider<HttpClient> clientProvider,
      Provider<MoneyFormatter> accountServiceProvider) {
    return new RewardsServerRemoteFactory(clientProvider, accountServiceProvider);
  }

  /**
   * Static path for callers that already hold both values.
   */
  public static RewardsServerRemote newInstance(HttpClient client, MoneyFormatter accountService) {
    return new RewardsServerRemote(client, accountService);
  }
}
