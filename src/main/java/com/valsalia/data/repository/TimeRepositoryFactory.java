/*
 * Dagger factory that builds TimeRepositoryImpl from a Context and a CoroutineDispatcher, both
 * taken from providers stored by create().
 */
package com.valsalia.data.repository;

import android.content.Context;

import dagger.internal.Factory;
import dagger.internal.Provider;

import kotlinx.coroutines.CoroutineDispatcher;

public final class TimeRepositoryFactory implements Factory<TimeRepositoryImpl> {
  private final Provider<Context> contextProvider;

  private final Provider<CoroutineDispatcher> dispatcherProvider;

  private TimeRepositoryFactory(Provider<Context> contextProvider,
      Provider<CoroutineDispatcher> dispatcherProvider) {
    this.contextProvider = contextProvider;
    this.dispatcherProvider = dispatcherProvider;
  }

  @Override
  public TimeRepositoryImpl get() {
    // The Context is read before the dispatcher, matching the constructor's parameter order; each
    // call creates a new TimeRepositoryImpl.
    return newInstance(contextProvider.get(), dispatcherProvider.get());
  }

  /**
   * Each call returns a new factory that holds the two providers until get() runs.
   */
  public static TimeRepositoryFactory create(Provider<Context> contextProvider,
      Provider<CoroutineDispatcher> dispatcherProvider) {
    return new TimeRepositoryFactory(contextProvider, dispatcherProvider);
  }

  public static TimeRepositoryImpl newInstance(Context context, CoroutineDispatcher dispatcher) {
    return new TimeRepositoryImpl(context, dispatcher);
  }
}
