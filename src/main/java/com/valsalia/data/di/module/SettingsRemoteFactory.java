/*
 * Supplies a SettingsRemote by passing the SettingsServerRemote from its provider to
 * DataModule.provideSettingsRemote and rejecting a null.
 */
package com.valsalia.data.di.module;

import com.valsalia.data.remote.server.SettingsServerRemote;
import com.valsalia.domain.remote.SettingsRemote;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.Provider;

public final class SettingsRemoteFactory implements Factory<SettingsRemote> {
  private final DataModule module;

  /**
   * Read anew on every get call.
   */
  private final Provider<SettingsServerRemote> remoteProvider;

  private SettingsRemoteFactory(DataModule module,
      Provider<SettingsServerRemote> remoteProvider) {
    this.module = module;
    this.remoteProvider = remoteProvider;
  }

  @Override
  public SettingsRemote get() {
    // No caching: each call runs the module method on the provider's current value.
    return proxyProvideSettingsRemote(module, remoteProvider.get());
  }

  public static SettingsRemoteFactory create(DataModule module,
      Provider<SettingsServerRemote> remoteProvider) {
    return new SettingsRemoteFactory(module, remoteProvider);
  }

  public static SettingsRemote proxyProvideSettingsRemote(DataModule instance,
      SettingsServerRemote remote) {
    // checkNotNullFromProvides throws NullPointerException if provideSettingsRemote returns null.
    return Preconditions.checkNotNullFromProvides(instance.provideSettingsRemote(remote));
  }
}
