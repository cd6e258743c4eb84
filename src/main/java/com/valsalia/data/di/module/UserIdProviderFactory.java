/*
 * Supplies a LongRelay from the static ServiceModule.provideDefaultComponent. With no
 * dependencies, a single shared factory instance serves every caller.
 */
package com.valsalia.data.di.module;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import app.events.LongRelay;

public final class UserIdProviderFactory implements Factory<LongRelay> {
  public static UserIdProviderFactory create() {
    return InstanceHolder.INSTANCE;
  }

  public static LongRelay provideUserIdProvider() {
    return Preconditions.checkNotNullFromProvides(ServiceModule.provideDefaultComponent());
  }

  @Override
  public LongRelay get() {
    return provideUserIdProvider();
  }

  /**
   * Holder idiom: the JVM initializes INSTANCE once, lazily, on the first call to create(),
   * without explicit locking.
   */
  private static final class InstanceHolder {
    private static final UserIdProviderFactory INSTANCE = new UserIdProviderFactory();
  }
}
