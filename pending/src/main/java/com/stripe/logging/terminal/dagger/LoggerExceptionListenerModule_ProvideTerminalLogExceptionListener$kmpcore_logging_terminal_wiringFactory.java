/*
 * Supplies the LoggerExceptionListener binding by calling
 * provideTerminalLogExceptionListener$kmpcore_logging_terminal_wiring on
 * LoggerExceptionListenerModule.INSTANCE and checking the result for null. get() forwards to the
 * static provide method, and create() returns one lazily built factory.
 */
package com.stripe.logging.terminal.dagger;

import com.stripe.loggingmodels.LoggerExceptionListener;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

/**
 * The empty scope metadata means no scope is declared for this binding, so every request made
 * through get() calls the module method again.
 */
@ScopeMetadata
@QualifierMetadata
@DaggerGenerated
public final class LoggerExceptionListenerModule_ProvideTerminalLogExceptionListener$kmpcore_logging_terminal_wiringFactory implements Factory<LoggerExceptionListener> {
  @Override
  public LoggerExceptionListener get() {
    return provideTerminalLogExceptionListener$kmpcore_logging_terminal_wiring();
  }

  public static LoggerExceptionListenerModule_ProvideTerminalLogExceptionListener$kmpcore_logging_terminal_wiringFactory create(
      ) {
    return InstanceHolder.INSTANCE;
  }

  public static LoggerExceptionListener provideTerminalLogExceptionListener$kmpcore_logging_terminal_wiring(
      ) {
    // The $kmpcore_logging_terminal_wiring suffix must match the module's method name exactly. A
    // null return fails here with a NullPointerException.
    return Preconditions.checkNotNullFromProvides(LoggerExceptionListenerModule.INSTANCE.provideTerminalLogExceptionListener$kmpcore_logging_terminal_wiring());
  }

  private abstract static class InstanceHolder {
    /**
     * The holder class defers construction until create() first runs and builds the factory once.
     */
    static final LoggerExceptionListenerModule_ProvideTerminalLogExceptionListener$kmpcore_logging_terminal_wiringFactory INSTANCE = new LoggerExceptionListenerModule_ProvideTerminalLogExceptionListener$kmpcore_logging_terminal_wiringFactory();
  }
}
