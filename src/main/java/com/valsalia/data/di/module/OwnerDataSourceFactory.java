/*
 * Supplies an OwnerDataSource by handing the OwnerServerRemote from its provider to
 * DataModule.provideOwnerRemote and rejecting a null result.
 */
package com.valsalia.data.di.module;

import com.valsalia.data.remote.server.OwnerServerRemote;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.Provider;

import af.OwnerDataSource;

public final class OwnerDataSourceFactory implements Factory<OwnerDataSource> {
  private final DataModule module;

  private final Provider<OwnerServerRemote> remoteProvider;

  /**
   * Private; instances come only from create.
   */
  private OwnerDataSourceFactory(DataModule module,
      Provider<OwnerServerRemote> remoteProvider) {
    this.module = module;
    this.remoteProvider = remoteProvider;
  }

  @Override
  public OwnerDataSource get() {
    // Reads the provider anew on each call, so each call reaches the module method.
    return proxyProvideOwnerDataSource(module, remoteProvider.get());
  }

  public static OwnerDataSourceFactory create(DataModule module,
      Provider<OwnerServerRemote> remoteProvider) {
    return new OwnerDataSourceFactory(module, remoteProvider);
  }

  public static OwnerDataSource proxyProvideOwnerDataSource(DataModule instance,
      OwnerServerRemote remote) {
    // checkNotNullFromProvides throws NullPointerException when provideOwnerRemote returns null.
    return Preconditions.checkNotNullFromProvides(instance.provideOwnerRemote(remote));
  }
}
