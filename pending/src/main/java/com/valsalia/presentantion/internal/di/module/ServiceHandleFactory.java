/*
 * Hands out the TeyaScope from PaymentSystemModule.provideTeyaScope and needs no other dependency.
 * get() calls the module each time, so whether the scope is shared is up to the module, and a null
 * result throws NullPointerException.
 */
package com.valsalia.presentantion.internal.di.module;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import scope.TeyaScope;

public final class ServiceHandleFactory implements Factory<TeyaScope> {
  private final PaymentSystemModule module;

  private ServiceHandleFactory(PaymentSystemModule module) {
    this.module = module;
  }

  public static ServiceHandleFactory create(PaymentSystemModule module) {
    return new ServiceHandleFactory(module);
  }

  public static TeyaScope provideServiceHandle(PaymentSystemModule instance) {
    return Preconditions.checkNotNullFromProvides(instance.provideTeyaScope());
  }

  @Override public TeyaScope get() {
    return provideServiceHandle(module);
  }
}
