/*
 * Supplies the LoggerFactoryProvider binding by delegating to
 * DefaultLoggerFactoryProviderModule.INSTANCE and rejecting a null result. create() gives back one
 * lazily created factory, and get() is a thin forward to the static provide method.
 */
package com.stripe.logging.terminal.dagger;

import com.stripe.logging.terminal.log.LoggerFactoryProvider;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

/**
 * Singleton scope is declared as metadata only. This class itself still invokes the module each
 * time get() runs.
 */
@ScopeMetadata("javax.inject.Singleton")
@QualifierMetadata
@DaggerGenerated
public final class DefaultLoggerFactoryProviderModule_ProvideLoggerFactoryProviderFactory implements Factory<LoggerFactoryProvider> {
  @Override
  public LoggerFactoryProvider get() {
    return provideLoggerFactoryProvider();
  }

  public static DefaultLoggerFactoryProviderModule_ProvideLoggerFactoryProviderFactory create() {
    return InstanceHolder.INSTANCE;
  }

  public static LoggerFactoryProvider provideLoggerFactoryProvider() {
    return Preconditions.checkNotNullFromProvides(DefaultLoggerFactoryProviderModule.INSTANCE.provideLoggerFactoryProvider());
  }

  private abstract static class InstanceHolder {
    /**
     * The holder idiom builds this object once, on the first create() call, with thread safety
     * from JVM class initialization.
     */
    static final DefaultLoggerFactoryProviderModule_ProvideLoggerFactoryProviderFactory INSTANCE = new DefaultLoggerFactoryProviderModule_ProvideLoggerFactoryProviderFactory();
  }
}
