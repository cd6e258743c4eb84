package com.valsalia.data.repository.requery;

import com.google.gson.Gson;

import app.requery.RequeryQueryAdapter;

import dagger.internal.Factory;
import dagger.internal.Provider;

/**
 * Dagger factory for LogEventRequeryRepository. It takes a RequeryQueryAdapter and Gson rather
 * than a CoroutineEntityStore.
 */
public final class LogEventRequeryRepositoryFactory implements Factory<LogEventRequeryRepository> {
  private final Provider<RequeryQueryAdapter> requeryQueryAdapterProvider;

  private final Provider<Gson> gsonProvider;

  private LogEventRequeryRepositoryFactory(
      Provider<RequeryQueryAdapter> requeryQueryAdapterProvider, Provider<Gson> gsonProvider) {
    this.requeryQueryAdapterProvider = requeryQueryAdapterProvider;
    this.gsonProvider = gsonProvider;
  }

  /**
   * Each call resolves both providers and constructs a new repository.
   */
  @Override
  public LogEventRequeryRepository get() {
    return newInstance(requeryQueryAdapterProvider.get(), gsonProvider.get());
  }

  public static LogEventRequeryRepositoryFactory create(
      Provider<RequeryQueryAdapter> requeryQueryAdapterProvider, Provider<Gson> gsonProvider) {
    return new LogEventRequeryRepositoryFactory(requeryQueryAdapterProvider, gsonProvider);
  }

  public static LogEventRequeryRepository newInstance(RequeryQueryAdapter requeryQueryAdapter, Gson gson) {
    return new LogEventRequeryRepository(requeryQueryAdapter, gson);
  }
}
