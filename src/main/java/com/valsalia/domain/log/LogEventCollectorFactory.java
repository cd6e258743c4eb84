/*
 * Builds LogEventCollector objects for Dagger from providers of a LogRepository2, an
 * EventLogRemote, a CoroutineScope, a CoroutineDispatcher and an Integer batch size. create wraps
 * the five providers, get resolves them in constructor order and passes them to newInstance, which
 * calls the constructor.
 */
package com.valsalia.domain.log;

import app.valsalia.EventLogRemote;

import com.valsalia.domain.repository.LogRepository2;

import dagger.internal.Factory;
import dagger.internal.Provider;

import kotlinx.coroutines.CoroutineDispatcher;
import kotlinx.coroutines.CoroutineScope;

public final class LogEventCollectorFactory implements Factory<LogEventCollector> {
  private final Provider<LogRepository2> repository;

  private final Provider<EventLogRemote> logSource;

  private final Provider<CoroutineScope> scope;

  private final Provider<CoroutineDispatcher> dispatcher;

  /**
   * Boxed as Integer so that it can come from a provider, while newInstance takes a primitive int,
   * so get unboxes it.
   */
  private final Provider<Integer> batchSize;

  private LogEventCollectorFactory(Provider<LogRepository2> repository,
      Provider<EventLogRemote> logSource, Provider<CoroutineScope> scope,
      Provider<CoroutineDispatcher> dispatcher, Provider<Integer> batchSize) {
    this.repository = repository;
    this.logSource = logSource;
    this.scope = scope;
    this.dispatcher = dispatcher;
    this.batchSize = batchSize;
  }

  @Override
  public LogEventCollector get() {
    // A null from the batchSize provider throws NullPointerException when it is unboxed to the int
    // parameter, before any collector is built; otherwise each call builds a new collector.
    return newInstance(repository.get(), logSource.get(), scope.get(), dispatcher.get(), batchSize.get());
  }

  public static LogEventCollectorFactory create(Provider<LogRepository2> repository,
      Provider<EventLogRemote> logSource, Provider<CoroutineScope> scope,
      Provider<CoroutineDispatcher> dispatcher, Provider<Integer> batchSize) {
    return new LogEventCollectorFactory(repository, logSource, scope, dispatcher, batchSize);
  }

  public static LogEventCollector newInstance(LogRepository2 repository, EventLogRemote logSource,
      CoroutineScope scope, CoroutineDispatcher dispatcher, int batchSize) {
    return new LogEventCollector(repository, logSource, scope, dispatcher, batchSize);
  }
}
