/*
 * Supplies a LongRelay for injection from the static ServiceProviders.createClock. It has no
 * dependencies, so one shared factory instance serves every create() call.
 */
package com.valsalia.data.di.module;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import app.events.LongRelay;

public final class SingletonServiceFactory implements Factory<LongRelay> {
  @Override
  public LongRelay get() {
    return provideSingletonService();
  }

  public static SingletonServiceFactory create() {
    return Holder.INSTANCE;
  }

  public static LongRelay provideSingletonService() {
    return Preconditions.checkNotNullFromProvides(ServiceProviders.createClock());
  }

  /**
   * The JVM initializes this holder, and with it INSTANCE, once, on the first create() call.
   */
  private abstract static class Holder {
    static final SingletonServiceFactory INSTANCE = new SingletonServiceFactory();
  }
}
