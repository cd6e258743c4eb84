/*
 * Produces the CustomerDisplayRemote for Dagger. It resolves a CustomerDisplayServerRemote, passes
 * it to DataModule.provideCustomerDisplayRemote and rejects a null result.
 */
package com.valsalia.data.di.module;

import com.valsalia.data.remote.server.CustomerDisplayServerRemote;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.Provider;

import remote.CustomerDisplayRemote;

public final class CustomerDisplayRepositoryFactory implements Factory<CustomerDisplayRemote> {
  private final DataModule module;

  private final Provider<CustomerDisplayServerRemote> remoteProvider;

  private CustomerDisplayRepositoryFactory(DataModule module,
      Provider<CustomerDisplayServerRemote> remoteProvider) {
    this.module = module;
    this.remoteProvider = remoteProvider;
  }

  /**
   * This is declared before create, but member order has no effect. create is still the only way
   * to get an instance, because the constructor is private.
   */
  public static CustomerDisplayRemote provideCustomerDisplayRepository(DataModule instance,
      CustomerDisplayServerRemote remote) {
    return Preconditions.checkNotNullFromProvides(instance.provideCustomerDisplayRemote(remote));
  }

  public static CustomerDisplayRepositoryFactory create(DataModule module,
      Provider<CustomerDisplayServerRemote> remoteProvider) {
    return new CustomerDisplayRepositoryFactory(module, remoteProvider);
  }

  @Override
  public CustomerDisplayRemote get() {
    // Each get resolves the server remote and asks the module anew, and nothing is kept between
    // calls.
    return provideCustomerDisplayRepository(module, remoteProvider.get());
  }
}
