/*
 * Dependency-free Dagger factory for the in-memory RefundStateRepositoryImpl; each get() builds a
 * new instance with its own state flow.
 */
package com.valsalia.data.repository;

import dagger.internal.Factory;

public final class RefundStateRepositoryFactory implements Factory<RefundStateRepositoryImpl> {

  @Override
  public RefundStateRepositoryImpl get() {
    return newInstance();
  }

  public static RefundStateRepositoryFactory create() {
    return InstanceHolder.INSTANCE;
  }

  public static RefundStateRepositoryImpl newInstance() {
    return new RefundStateRepositoryImpl();
  }

  /**
   * Lazy holder: the single factory is created on the first create() call.
   */
  private static final class InstanceHolder {
    static final RefundStateRepositoryFactory INSTANCE = new RefundStateRepositoryFactory();
  }
}
