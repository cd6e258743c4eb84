/*
 * Supplies the SyncItemsRemote that Dagger injects. It resolves a SyncItemsServerRemote and passes
 * it to DataModule.provideSyncItemsRemote.
 */
package com.valsalia.data.di.module;

import com.valsalia.data.remote.server.SyncItemsServerRemote;
import com.valsalia.domain.remote.SyncItemsRemote;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.Provider;

public final class SyncItemsRemoteFactory implements Factory<SyncItemsRemote> {
  private final DataModule module;

  private final Provider<SyncItemsServerRemote> remoteProvider;

  private SyncItemsRemoteFactory(DataModule module,
      Provider<SyncItemsServerRemote> remoteProvider) {
    this.module = module;
    this.remoteProvider = remoteProvider;
  }

  public static SyncItemsRemoteFactory create(DataModule module,
      Provider<SyncItemsServerRemote> remoteProvider) {
    return new SyncItemsRemoteFactory(module, remoteProvider);
  }

  public static SyncItemsRemote provideSyncItemsRemote(DataModule instance,
      SyncItemsServerRemote remote) {
    // The module's result is returned unchanged, or NullPointerException is thrown if it is null.
    return Preconditions.checkNotNullFromProvides(instance.provideSyncItemsRemote(remote));
  }

  @Override
  public SyncItemsRemote get() {
    // Each call resolves the provider and asks the module again, and nothing is cached.
    return provideSyncItemsRemote(module, remoteProvider.get());
  }
}
