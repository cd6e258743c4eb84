/*
 * Dependency-free Dagger factory: create() returns a single shared factory built on first use, and
 * each get() builds a new PaymentSelectionRepositoryImpl.
 */
package com.valsalia.data.repository.requery;

import dagger.internal.Factory;

public final class PaymentSelectionRepositoryFactory implements Factory<PaymentSelectionRepositoryImpl> {
  @Override
  public PaymentSelectionRepositoryImpl get() {
    return newInstance();
  }

  public static PaymentSelectionRepositoryFactory create() {
    return InstanceHolder.INSTANCE;
  }

  public static PaymentSelectionRepositoryImpl newInstance() {
    return new PaymentSelectionRepositoryImpl();
  }

  /**
   * Holder initialized on first access.
   */
  private static final class InstanceHolder {
    static final PaymentSelectionRepositoryFactory INSTANCE = new PaymentSelectionRepositoryFactory();
  }
}
