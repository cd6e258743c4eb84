/*
 * Builds SyncItemsServerRemote instances from a ServerCommunicator, LookupTables, a MoneyFormatter
 * and a coroutine dispatcher. create() stores one provider per dependency. get() resolves all
 * four, left to right, and hands them to newInstance, which constructs a new SyncItemsServerRemote
 * on each call.
 */
package com.valsalia.data.remote.server;

import com.valsalia.data.communicator.ServerCommunicator;
import com.valsalia.domain.service.LookupTables;
import com.valsalia.domain.service.MoneyFormatter;

import dagger.internal.Factory;
import dagger.internal.Provider;

import kotlinx.coroutines.CoroutineDispatcher;

public final class SyncItemsServerRemoteFactory implements Factory<SyncItemsServerRemote> {
  private final Provider<ServerCommunicator> communicatorProvider;

  /**
   * Supplies the LookupTables passed second; accountServiceProvider below supplies the
   * MoneyFormatter passed third.
   */
  private final Provider<LookupTables> syncServiceProvider;

  private final Provider<MoneyFormatter> accountServiceProvider;

  private final Provider<CoroutineDispatcher> dispatcherProvider;

  private SyncItemsServerRemoteFactory(Provider<ServerCommunicator> communicatorProvider,
      Provider<LookupTables> syncServiceProvider,
      Provider<MoneyFormatter> accountServiceProvider,
      Provider<CoroutineDispatcher> dispatcherProvider) {
    this.communicatorProvider = communicatorProvider;
    this.syncServiceProvider = syncServiceProvider;
    this.accountServiceProvider = accountServiceProvider;
    this.dispatcherProvider = dispatcherProvider;
  }

  @Override
  public SyncItemsServerRemote get() {
    // No provider is queried until this call, so a provider that fails affects only get(), not
    // create(). An exception from one provider stops the remaining providers from being queried.
    return newInstance(communicatorProvider.get(), syncServiceProvider.get(), accountServiceProvider.get(), dispatcherProvider.get());
  }

  public static SyncItemsServerRemoteFactory create(Provider<ServerCommunicator> communicatorProvider,
      Provider<LookupTables> syncServiceProvider,
      Provider<MoneyFormatter> accountServiceProvider,
      Provider<CoroutineDispatcher> dispatcherProvider) {
    return new SyncItemsServerRemoteFactory(communicatorProvider, syncServiceProvider, accountServiceProvider, dispatcherProvider);
  }

  /**
   * All four parameter types differ, so mistakes in argument order here are compile errors.
   */
  public static SyncItemsServerRemote newInstance(ServerCommunicator communicator,
      LookupTables syncService, MoneyFormatter accountService, CoroutineDispatcher dispatcher) {
    return new SyncItemsServerRemote(communicator, syncService, accountService, dispatcher);
  }
}
