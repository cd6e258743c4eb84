/*
 * Supplies a CustomerRemote for injection by resolving a CustomerServerRemote and passing it to
 * DataModule.provideCustomerRemote. The factory holds only the module and that provider, and each
 * get() repeats both steps without caching.
 */
package com.valsalia.data.di.module;

import com.valsalia.data.remote.server.CustomerServerRemote;
import com.valsalia.domain.remote.CustomerRemote;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.Provider;

public final class CustomerRemoteFactory implements Factory<CustomerRemote> {
  private final DataModule module;

  /**
   * Yields the CustomerServerRemote argument and is resolved only in get().
   */
  private final Provider<CustomerServerRemote> providerProvider;

  private CustomerRemoteFactory(DataModule module,
      Provider<CustomerServerRemote> providerProvider) {
    this.module = module;
    this.providerProvider = providerProvider;
  }

  @Override
  public CustomerRemote get() {
    return provideCustomerRemote(module, providerProvider.get());
  }

  public static CustomerRemoteFactory create(DataModule module,
      Provider<CustomerServerRemote> providerProvider) {
    return new CustomerRemoteFactory(module, providerProvider);
  }

  public static CustomerRemote provideCustomerRemote(DataModule instance,
      CustomerServerRemote provider) {
    // A null from the module raises a NullPointerException here.
    return Preconditions.checkNotNullFromProvides(instance.provideCustomerRemote(provider));
  }
}
