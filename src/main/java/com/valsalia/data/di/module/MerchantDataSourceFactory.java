/*
 * Supplies a MerchantRemote by passing the MerchantServerRemote from its provider to
 * DataModule.provideMerchantRemote and rejecting a null result.
 */
package com.valsalia.data.di.module;

import com.valsalia.data.remote.server.MerchantServerRemote;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.Provider;

import remote.MerchantRemote;

public final class MerchantDataSourceFactory implements Factory<MerchantRemote> {
  private final DataModule module;

  /**
   * Resolved each time get runs; the factory holds no remote itself.
   */
  private final Provider<MerchantServerRemote> remoteProvider;

  private MerchantDataSourceFactory(DataModule module,
      Provider<MerchantServerRemote> remoteProvider) {
    this.module = module;
    this.remoteProvider = remoteProvider;
  }

  @Override
  public MerchantRemote get() {
    return proxyProvideMerchantDataSource(module, remoteProvider.get());
  }

  public static MerchantDataSourceFactory create(DataModule module,
      Provider<MerchantServerRemote> remoteProvider) {
    return new MerchantDataSourceFactory(module, remoteProvider);
  }

  /**
   * Lets callers with a MerchantServerRemote in hand skip the factory; a null module result throws
   * NullPointerException.
   */
  public static MerchantRemote proxyProvideMerchantDataSource(DataModule instance,
      MerchantServerRemote remote) {
    return Preconditions.checkNotNullFromProvides(instance.provideMerchantRemote(remote));
  }
}
