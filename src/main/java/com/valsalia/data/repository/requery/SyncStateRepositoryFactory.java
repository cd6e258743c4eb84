/*
 * Dependency-free Dagger factory: create() hands out one shared, lazily built factory, and every
 * get() builds a new SyncStateRepositoryImpl.
 */
package com.valsalia.data.repository.requery;

import dagger.internal.Factory;

public final class SyncStateRepositoryFactory implements Factory<SyncStateRepositoryImpl> {
  @Override
  public SyncStateRepositoryImpl get() {
    return newInstance();
  }

  public static SyncStateRepositoryFactory create() {
    return InstanceHolder.INSTANCE;
  }

  public static SyncStateRepositoryImpl newInstance() {
    return new SyncStateRepositoryImpl();
  }

  /**
   * Initialized on the first access to INSTANCE.
   */
  private static final class InstanceHolder {
    static final SyncStateRepositoryFactory INSTANCE = new SyncStateRepositoryFactory();
  }
}
