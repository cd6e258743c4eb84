/*
 * Turns a BackOfficeServerRemote into the BackOfficeRemote that Dagger injects. It resolves the
 * server remote and hands it to DataModule.provideBackOfficeRemote.
 */
package com.valsalia.data.di.module;

import com.valsalia.data.remote.server.BackOfficeServerRemote;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.Provider;

import remote.BackOfficeRemote;

public final class BackOfficeRepositoryFactory implements Factory<BackOfficeRemote> {
  private final DataModule module;

  private final Provider<BackOfficeServerRemote> remoteProvider;

  private BackOfficeRepositoryFactory(DataModule module,
      Provider<BackOfficeServerRemote> remoteProvider) {
    this.module = module;
    this.remoteProvider = remoteProvider;
  }

  public static BackOfficeRepositoryFactory create(DataModule module,
      Provider<BackOfficeServerRemote> remoteProvider) {
    return new BackOfficeRepositoryFactory(module, remoteProvider);
  }

  /**
   * Being public and static, this can be called with an already resolved server remote, without a
   * factory instance. A null module result still throws NullPointerException.
   */
  public static BackOfficeRemote provideBackOfficeRepository(DataModule instance,
      BackOfficeServerRemote remote) {
    return Preconditions.checkNotNullFromProvides(instance.provideBackOfficeRemote(remote));
  }

  @Override
  public BackOfficeRemote get() {
    // The provider is resolved on every get, and nothing here keeps the result between calls.
    return provideBackOfficeRepository(module, remoteProvider.get());
  }
}
