/*
 * Supplies PredefinedTickets by wrapping the PredefinedTicketsServerRemote from remoteProvider
 * through DataModule.providePredefinedTicketsRemote. get() resolves the server remote on each
 * call, and the static method, also open to direct callers, checks the result.
 */
package com.valsalia.data.di.module;

import com.valsalia.data.remote.server.PredefinedTicketsServerRemote;

import com.valsalia.domain.remote.PredefinedTickets;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.Provider;

public final class PredefinedTicketsFactory implements Factory<PredefinedTickets> {
  private final DataModule module;

  private final Provider<PredefinedTicketsServerRemote> remoteProvider;

  private PredefinedTicketsFactory(
      DataModule module, Provider<PredefinedTicketsServerRemote> remoteProvider) {
    this.module = module;
    this.remoteProvider = remoteProvider;
  }

  @Override
  public PredefinedTickets get() {
    return provideRemotePredefinedTickets(module, remoteProvider.get());
  }

  /**
   * Stores the provider; no server remote is resolved until get().
   */
  public static PredefinedTicketsFactory create(
      DataModule module, Provider<PredefinedTicketsServerRemote> remoteProvider) {
    return new PredefinedTicketsFactory(module, remoteProvider);
  }

  /**
   * A null from the module throws NullPointerException rather than being returned.
   */
  public static PredefinedTickets provideRemotePredefinedTickets(
      DataModule instance, PredefinedTicketsServerRemote remote) {
    return Preconditions.checkNotNullFromProvides(
        instance.providePredefinedTicketsRemote(remote));
  }
}
