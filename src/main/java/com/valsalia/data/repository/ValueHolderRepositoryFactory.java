/*
 * Dependency-free Dagger factory: create() returns one lazily built shared factory, and every
 * get() makes a new ValueHolderRepositoryImpl.
 */
package com.valsalia.data.repository;

import dagger.internal.Factory;

public final class ValueHolderRepositoryFactory implements Factory<ValueHolderRepositoryImpl> {
  @Override
  public ValueHolderRepositoryImpl get() {
    return newInstance();
  }

  public static ValueHolderRepositoryFactory create() {
    return InstanceHolder.INSTANCE;
  }

  public static ValueHolderRepositoryImpl newInstance() {
    return new ValueHolderRepositoryImpl();
  }

  /**
   * INSTANCE is initialized on the first access to this holder.
   */
  private static final class InstanceHolder {
    static final ValueHolderRepositoryFactory INSTANCE = new ValueHolderRepositoryFactory();
  }
}
