/*
 * Supplies a RewardsRemote by handing the RewardsServerRemote from its provider to
 * DataModule.provideRewardsRemote and rejecting a null result.
 */
package com.valsalia.data.di.module;

import com.valsalia.data.remote.server.RewardsServerRemote;
import com.valsalia.domain.remote.RewardsRemote;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.Provider;

public final class RewardsRemoteFactory implements Factory<RewardsRemote> {
  private final DataModule module;

  /**
   * Resolved on each get; the factory holds no remote itself.
   */
  private final Provider<RewardsServerRemote> remoteProvider;

  private RewardsRemoteFactory(DataModule module,
      Provider<RewardsServerRemote> remoteProvider) {
    this.module = module;
    this.remoteProvider = remoteProvider;
  }

  @Override
  public RewardsRemote get() {
    return proxyProvideRewardsRemote(module, remoteProvider.get());
  }

  public static RewardsRemoteFactory create(DataModule module,
      Provider<RewardsServerRemote> remoteProvider) {
    return new RewardsRemoteFactory(module, remoteProvider);
  }

  public static RewardsRemote proxyProvideRewardsRemote(DataModule instance,
      RewardsServerRemote remote) {
    // Usable without a factory when the server remote is at hand; throws NullPointerException if
    // the module returns null.
    return Preconditions.checkNotNullFromProvides(instance.provideRewardsRemote(remote));
  }
}
