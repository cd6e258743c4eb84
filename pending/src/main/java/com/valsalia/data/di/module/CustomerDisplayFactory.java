/*
 * Supplies a CustomerDisplayRemote by wrapping the CustomerDisplayServerRemote from remoteProvider
 * through DataModule.provideCustomerDisplayRemote. Nothing is cached, so each get() resolves the
 * server remote again and asks the module for a new result.
 */
package com.valsalia.data.di.module;

import app.valsalia.CustomerDisplayRemote;

import com.valsalia.data.remote.server.CustomerDisplayServerRemote;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.Provider;

public final class CustomerDisplayFactory implements Factory<CustomerDisplayRemote> {
  private final DataModule module;

  private final Provider<CustomerDisplayServerRemote> remoteProvider;

  private CustomerDisplayFactory(
      DataModule module, Provider<CustomerDisplayServerRemote> remoteProvider) {
    this.module = module;
    this.remoteProvider = remoteProvider;
  }

  @Override
  public CustomerDisplayRemote get() {
    return provideCustomerDisplay(module, remoteProvider.get());
  }

  /**
   * Here the provide method sits before create(), which has no effect on behaviour. A null result
   * from the module throws NullPointerException.
   */
  public static CustomerDisplayRemote provideCustomerDisplay(
      DataModule instance, CustomerDisplayServerRemote remote) {
    return Preconditions.checkNotNullFromProvides(instance.provideCustomerDisplayRemote(remote));
  }

  public static CustomerDisplayFactory create(
      DataModule module, Provider<CustomerDisplayServerRemote> remoteProvider) {
    return new CustomerDisplayFactory(module, remoteProvider);
  }
}
