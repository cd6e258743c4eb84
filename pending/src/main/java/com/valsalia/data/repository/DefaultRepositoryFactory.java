/*
 * Dagger factory with no dependencies: each get() builds a new DefaultRepository, and create()
 * returns one shared factory.
 */
package com.valsalia.data.repository;

import dagger.internal.Factory;

public final class DefaultRepositoryFactory implements Factory<DefaultRepository> {
  @Override
  public DefaultRepository get() {
    return newInstance();
  }

  public static DefaultRepositoryFactory create() {
    return InstanceHolder.INSTANCE;
  }

  public static DefaultRepository newInstance() {
    return new DefaultRepository();
  }

  /**
   * The holder class is initialized on first access, so the shared factory is created lazily and
   * only once.
   */
  private static final class InstanceHolder {
    static final DefaultRepositoryFactory INSTANCE = new DefaultRepositoryFactory();
  }
}
