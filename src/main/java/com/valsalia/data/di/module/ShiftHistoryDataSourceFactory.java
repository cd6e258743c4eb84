/*
 * Supplies a ShiftHistoryRemote by handing a ShiftHistoryServerRemote to
 * DataModule.provideShiftHistoryRemote. get resolves the provider and delegates to the static
 * method, which rejects a null result.
 */
package com.valsalia.data.di.module;

import com.valsalia.data.remote.server.ShiftHistoryServerRemote;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.Provider;

import remote.ShiftHistoryRemote;

public final class ShiftHistoryDataSourceFactory implements Factory<ShiftHistoryRemote> {
  private final DataModule module;

  /**
   * Queried on each get, so the module receives whatever the provider returns at that time.
   */
  private final Provider<ShiftHistoryServerRemote> remoteProvider;

  private ShiftHistoryDataSourceFactory(DataModule module,
      Provider<ShiftHistoryServerRemote> remoteProvider) {
    this.module = module;
    this.remoteProvider = remoteProvider;
  }

  @Override
  public ShiftHistoryRemote get() {
    return proxyProvideShiftHistoryDataSource(module, remoteProvider.get());
  }

  public static ShiftHistoryDataSourceFactory create(DataModule module,
      Provider<ShiftHistoryServerRemote> remoteProvider) {
    return new ShiftHistoryDataSourceFactory(module, remoteProvider);
  }

  public static ShiftHistoryRemote proxyProvideShiftHistoryDataSource(DataModule instance,
      ShiftHistoryServerRemote remote) {
    // Callers with a server remote can use this directly; a null module result throws
    // NullPointerException.
    return Preconditions.checkNotNullFromProvides(instance.provideShiftHistoryRemote(remote));
  }
}
