/*
 * Supplies an EmployeeDataSource by handing a ServerCommunicator to
 * DataModule.providePosLinkRemote. get resolves the communicator and delegates to the static
 * method, which rejects a null result.
 */
package com.valsalia.data.di.module;

import com.valsalia.data.communicator.ServerCommunicator;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.Provider;

import remote.EmployeeDataSource;

public final class EmployeeDataSourceFactory implements Factory<EmployeeDataSource> {
  private final DataModule module;

  /**
   * Read on every get call; the factory keeps no communicator of its own.
   */
  private final Provider<ServerCommunicator> communicatorProvider;

  private EmployeeDataSourceFactory(DataModule module,
      Provider<ServerCommunicator> communicatorProvider) {
    this.module = module;
    this.communicatorProvider = communicatorProvider;
  }

  @Override
  public EmployeeDataSource get() {
    return proxyProvideEmployeeDataSource(module, communicatorProvider.get());
  }

  public static EmployeeDataSourceFactory create(DataModule module,
      Provider<ServerCommunicator> communicatorProvider) {
    return new EmployeeDataSourceFactory(module, communicatorProvider);
  }

  /**
   * Callers that already hold a ServerCommunicator can use this without creating the factory; a
   * null module result throws NullPointerException.
   */
  public static EmployeeDataSource proxyProvideEmployeeDataSource(DataModule instance,
      ServerCommunicator communicator) {
    return Preconditions.checkNotNullFromProvides(instance.providePosLinkRemote(communicator));
  }
}
