/*
 * Dependency-free Dagger factory: create() returns one shared, lazily created factory, and every
 * get() builds a new PaymentMethodRepositoryImpl.
 */
package com.valsalia.data.repository.requery;

import dagger.internal.Factory;

public final class PaymentMethodRepositoryFactory implements Factory<PaymentMethodRepositoryImpl> {
  @Override
  public PaymentMethodRepositoryImpl get() {
    return newInstance();
  }

  public static PaymentMethodRepositoryFactory create() {
    return InstanceHolder.INSTANCE;
  }

  public static PaymentMethodRepositoryImpl newInstance() {
    return new PaymentMethodRepositoryImpl();
  }

  /**
   * Created on first access to INSTANCE.
   */
  private static final class InstanceHolder {
    static final PaymentMethodRepositoryFactory INSTANCE = new PaymentMethodRepositoryFactory();
  }
}
