/*
 * Supplies the ShiftRemote that Dagger injects. It resolves a ShiftServerRemote, passes it to
 * DataModule.provideShiftRemote and rejects a null result.
 */
package com.valsalia.data.di.module;

import com.valsalia.data.remote.server.ShiftServerRemote;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.Provider;

import remote.ShiftRemote;

public final class ShiftRepositoryFactory implements Factory<ShiftRemote> {
  private final DataModule module;

  private final Provider<ShiftServerRemote> remoteProvider;

  private ShiftRepositoryFactory(DataModule module,
      Provider<ShiftServerRemote> remoteProvider) {
    this.module = module;
    this.remoteProvider = remoteProvider;
  }

  public static ShiftRepositoryFactory create(DataModule module,
      Provider<ShiftServerRemote> remoteProvider) {
    return new ShiftRepositoryFactory(module, remoteProvider);
  }

  public static ShiftRemote provideShiftRepository(DataModule instance,
      ShiftServerRemote remote) {
    return Preconditions.checkNotNullFromProvides(instance.provideShiftRemote(remote));
  }

  @Override
  public ShiftRemote get() {
    // The server remote is requested on every get. This factory stores only the module and the
    // provider, never a built ShiftRemote.
    return provideShiftRepository(module, remoteProvider.get());
  }
}
