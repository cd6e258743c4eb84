/*
 * create() keeps a store provider and a Gson provider. get() reads the store first and Gson second
 * and passes both to newInstance(), which constructs a new LogEventRequeryRepository on every
 * call.
 */
package com.valsalia.data.repository.requery;

import com.google.gson.Gson;

import com.valsalia.requery.CoroutineEntityStore;

import dagger.internal.Factory;
import dagger.internal.Provider;

/**
 * Dagger factory for LogEventRequeryRepository, from the entity store and Gson.
 */
public final class LogEventRequeryRepositoryFactory implements Factory<LogEventRequeryRepository> {
  /**
   * Supplies the CoroutineEntityStore passed as the repository's first constructor argument.
   */
  private final Provider<CoroutineEntityStore> requeryQueryAdapterProvider;

  /**
   * Supplies the Gson instance passed as the second constructor argument.
   */
  private final Provider<Gson> gsonProvider;

  private LogEventRequeryRepositoryFactory(
      Provider<CoroutineEntityStore> requeryQueryAdapterProvider, Provider<Gson> gsonProvider) {
    this.requeryQueryAdapterProvider = requeryQueryAdapterProvider;
    this.gsonProvider = gsonProvider;
  }

  @Override
  public LogEventRequeryRepository get() {
    return newInstance(requeryQueryAdapterProvider.get(), gsonProvider.get());
  }

  public static LogEventRequeryRepositoryFactory create(
      Provider<CoroutineEntityStore> requeryQueryAdapterProvider, Provider<Gson> gsonProvider) {
    return new LogEventRequeryRepositoryFactory(requeryQueryAdapterProvider, gsonProvider);
  }

  /**
   * Builds the repository from a store and Gson the caller already has.
   */
  public static LogEventRequeryRepository newInstance(CoroutineEntityStore requeryQueryAdapter, Gson gson) {
    return new LogEventRequeryRepository(requeryQueryAdapter, gson);
  }
}
