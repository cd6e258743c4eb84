/*
 * Supplies a BatchSyncRemote to Dagger. It resolves a TabServerRemote and passes it to
 * DataModule.provideTabRemote, and a null result is rejected.
 */
package com.valsalia.data.di.module;

import com.valsalia.data.remote.server.TabServerRemote;
import com.valsalia.domain.remote.BatchSyncRemote;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.Provider;

public final class TabRemoteFactory implements Factory<BatchSyncRemote> {
  private final DataModule module;

  private final Provider<TabServerRemote> remoteProvider;

  private TabRemoteFactory(DataModule module, Provider<TabServerRemote> remoteProvider) {
    this.module = module;
    this.remoteProvider = remoteProvider;
  }

  public static TabRemoteFactory create(DataModule module,
      Provider<TabServerRemote> remoteProvider) {
    return new TabRemoteFactory(module, remoteProvider);
  }

  /**
   * Callable directly with a resolved TabServerRemote, and no factory instance is needed.
   */
  public static BatchSyncRemote provideTabRemote(DataModule instance, TabServerRemote remote) {
    return Preconditions.checkNotNullFromProvides(instance.provideTabRemote(remote));
  }

  @Override
  public BatchSyncRemote get() {
    // The provider is resolved on every get, and no result is kept here.
    return provideTabRemote(module, remoteProvider.get());
  }
}
