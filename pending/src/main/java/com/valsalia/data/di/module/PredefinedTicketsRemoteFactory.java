/*
 * Builds a PredefinedTicketsRemote for Dagger by passing a PredefinedTicketsServerRemote, resolved
 * from its provider, to DataModule.providePredefinedTicketsRemote. Instances come only from
 * create, because the constructor is private. get resolves the dependency and calls the static
 * providePredefinedTickets, which rejects a null result.
 */
package com.valsalia.data.di.module;

import com.valsalia.data.remote.server.PredefinedTicketsServerRemote;
import com.valsalia.domain.remote.PredefinedTicketsRemote;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.Provider;

public final class PredefinedTicketsRemoteFactory implements Factory<PredefinedTicketsRemote> {
  private final DataModule module;

  private final Provider<PredefinedTicketsServerRemote> remoteProvider;

  private PredefinedTicketsRemoteFactory(DataModule module,
      Provider<PredefinedTicketsServerRemote> remoteProvider) {
    this.module = module;
    this.remoteProvider = remoteProvider;
  }

  public static PredefinedTicketsRemoteFactory create(DataModule module,
      Provider<PredefinedTicketsServerRemote> remoteProvider) {
    return new PredefinedTicketsRemoteFactory(module, remoteProvider);
  }

  public static PredefinedTicketsRemote providePredefinedTickets(DataModule instance,
      PredefinedTicketsServerRemote remote) {
    // checkNotNullFromProvides returns the value unchanged, or throws NullPointerException when
    // the module method returns null.
    return Preconditions.checkNotNullFromProvides(instance.providePredefinedTicketsRemote(remote));
  }

  @Override
  public PredefinedTicketsRemote get() {
    // Nothing is cached here, so each get resolves the provider and calls the module again.
    return providePredefinedTickets(module, remoteProvider.get());
  }
}
