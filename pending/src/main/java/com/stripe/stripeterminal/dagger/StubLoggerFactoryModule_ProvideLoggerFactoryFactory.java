/*
 * Supplies the LoggerFactory binding by forwarding to the single StubLoggerFactoryModule instance
 * and rejecting a null result. get() and the static provideLoggerFactory() give the same result,
 * and create() hands out one shared factory.
 */
package com.stripe.stripeterminal.dagger;

import com.stripe.logging.terminal.log.LoggerFactory;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

/**
 * Records the Singleton scope for the binding, but the factory itself keeps no cached value, so
 * each get() asks the module again.
 */
@ScopeMetadata("javax.inject.Singleton")
@QualifierMetadata
@DaggerGenerated
@SuppressWarnings({
    "unchecked",
    "rawtypes"
})
public final class StubLoggerFactoryModule_ProvideLoggerFactoryFactory implements Factory<LoggerFactory> {
  @Override
  public LoggerFactory get() {
    return provideLoggerFactory();
  }

  public static StubLoggerFactoryModule_ProvideLoggerFactoryFactory create() {
    return InstanceHolder.INSTANCE;
  }

  public static LoggerFactory provideLoggerFactory() {
    return Preconditions.checkNotNullFromProvides(StubLoggerFactoryModule.INSTANCE.provideLoggerFactory());
  }

  private abstract static class InstanceHolder {
    static final StubLoggerFactoryModule_ProvideLoggerFactoryFactory INSTANCE = new StubLoggerFactoryModule_ProvideLoggerFactoryFactory();
  }
}
