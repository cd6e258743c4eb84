/*
 * Dagger factory for InMemorySyncStateRepository, which has no dependencies, so create hands out
 * one shared factory while get and newInstance build a fresh repository on every call.
 */
package com.valsalia.data.repository.requery;

import dagger.internal.Factory;

public final class InMemorySyncStateRepositoryFactory implements Factory<InMemorySyncStateRepository> {
  private static final InMemorySyncStateRepositoryFactory INSTANCE =
      new InMemorySyncStateRepositoryFactory();

  @Override
  public InMemorySyncStateRepository get() {
    return newInstance();
  }

  public static InMemorySyncStateRepositoryFactory create() {
    return INSTANCE;
  }

  public static InMemorySyncStateRepository newInstance() {
    return new InMemorySyncStateRepository();
  }
}
