package com.valsalia.data.di.module;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import identity.UserIdProvider;

/**
 * Stateless, so create() hands out one shared instance.
 */
public final class UserIdProviderFactory implements Factory<UserIdProvider> {
  public static UserIdProviderFactory create() {
    return InstanceHolder.INSTANCE;
  }

  public static UserIdProvider provideUserIdProvider() {
    return Preconditions.checkNotNullFromProvides(ServiceModule.provideDefaultComponent());
  }

  @Override
  public UserIdProvider get() {
    return provideUserIdProvider();
  }

  /**
   * The holder defers construction to the first create() call, and JVM class initialization makes
   * that thread-safe.
   */
  private static final class InstanceHolder {
    private static final UserIdProviderFactory INSTANCE = new UserIdProviderFactory();
  }
}
