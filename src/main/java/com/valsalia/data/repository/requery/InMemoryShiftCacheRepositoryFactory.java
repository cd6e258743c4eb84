/*
 * Dagger factory for InMemoryShiftCacheRepository, which needs no dependencies, so create returns
 * one shared factory while get and newInstance make a new repository on every call.
 */
package com.valsalia.data.repository.requery;

import dagger.internal.Factory;

public final class InMemoryShiftCacheRepositoryFactory implements Factory<InMemoryShiftCacheRepository> {
  private static final InMemoryShiftCacheRepositoryFactory INSTANCE =
      new InMemoryShiftCacheRepositoryFactory();

  @Override
  public InMemoryShiftCacheRepository get() {
    return newInstance();
  }

  public static InMemoryShiftCacheRepositoryFactory create() {
    return INSTANCE;
  }

  public static InMemoryShiftCacheRepository newInstance() {
    return new InMemoryShiftCacheRepository();
  }
}
