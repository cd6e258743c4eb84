/*
 * Supplies a FlowSource for injection from a ServerConnection and an OpenReceiptsSynchronizer by
 * calling provideReceiptsSync on ServiceProviders.INSTANCE. Unlike the DataModule and NetModule
 * factories, it holds no module reference, only the two providers, so create() needs no module.
 * Each get() resolves the connection, then the synchronizer, and makes a new call.
 */
package com.valsalia.data.di.module;

import com.valsalia.data.communicator.ServerConnection;
import com.valsalia.domain.service.FlowSource;
import com.valsalia.domain.service.OpenReceiptsSynchronizer;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.Provider;

public final class ReceiptsSyncServiceFactory implements Factory<FlowSource> {
  private final Provider<ServerConnection> serverConnectionProvider;

  private final Provider<OpenReceiptsSynchronizer> synchronizerProvider;

  private ReceiptsSyncServiceFactory(Provider<ServerConnection> serverConnectionProvider,
      Provider<OpenReceiptsSynchronizer> synchronizerProvider) {
    this.serverConnectionProvider = serverConnectionProvider;
    this.synchronizerProvider = synchronizerProvider;
  }

  @Override
  public FlowSource get() {
    return provideReceiptsSync(serverConnectionProvider.get(), synchronizerProvider.get());
  }

  public static ReceiptsSyncServiceFactory create(
      Provider<ServerConnection> serverConnectionProvider,
      Provider<OpenReceiptsSynchronizer> synchronizerProvider) {
    return new ReceiptsSyncServiceFactory(serverConnectionProvider, synchronizerProvider);
  }

  public static FlowSource provideReceiptsSync(ServerConnection serverConnection,
      OpenReceiptsSynchronizer synchronizer) {
    // The call goes through the INSTANCE object rather than a static method, and a null result
    // fails with a NullPointerException.
    return Preconditions.checkNotNullFromProvides(ServiceProviders.INSTANCE.provideReceiptsSync(serverConnection, synchronizer));
  }
}
