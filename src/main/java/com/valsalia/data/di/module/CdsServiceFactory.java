/*
 * Gathers four inputs for the customer display communicator factory. get() resolves Gson, the
 * CredentialsRepository, the FormatterParser and the ClockSource in that order and passes them to
 * the static provideCdsService, which forwards them to DataModule.provideCdsSyncService. No result
 * is cached, so every get() builds anew unless the binding is scoped. Callers already holding the
 * four values can skip the factory and call provideCdsService directly.
 */
package com.valsalia.data.di.module;

import com.google.gson.Gson;

import com.valsalia.domain.cds.CustomerDisplayCommunicatorFactory;
import com.valsalia.domain.repository.ClockSource;
import com.valsalia.domain.repository.CredentialsRepository;
import com.valsalia.domain.service.FormatterParser;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.Provider;

/**
 * Supplies CustomerDisplayCommunicatorFactory through DataModule.provideCdsSyncService, from Gson,
 * a CredentialsRepository, a FormatterParser and a ClockSource.
 */
public final class CdsServiceFactory implements Factory<CustomerDisplayCommunicatorFactory> {
  private final DataModule module;

  private final Provider<Gson> gsonProvider;

  /**
   * settingsProvider holds the CredentialsRepository, sessionProvider the FormatterParser and
   * dataSourceProvider the ClockSource.
   */
  private final Provider<CredentialsRepository> settingsProvider;

  private final Provider<FormatterParser> sessionProvider;

  private final Provider<ClockSource> dataSourceProvider;

  private CdsServiceFactory(
      DataModule module,
      Provider<Gson> gsonProvider,
      Provider<CredentialsRepository> settingsProvider,
      Provider<FormatterParser> sessionProvider,
      Provider<ClockSource> dataSourceProvider) {
    this.module = module;
    this.gsonProvider = gsonProvider;
    this.settingsProvider = settingsProvider;
    this.sessionProvider = sessionProvider;
    this.dataSourceProvider = dataSourceProvider;
  }

  @Override
  public CustomerDisplayCommunicatorFactory get() {
    // Argument order must match provideCdsSyncService. Each input has a distinct type, so a mix-up
    // would fail to compile.
    return provideCdsService(
        module,
        gsonProvider.get(),
        settingsProvider.get(),
        sessionProvider.get(),
        dataSourceProvider.get());
  }

  /**
   * The constructor is private, so this is the only way to obtain an instance. It stores the
   * providers without resolving them.
   */
  public static CdsServiceFactory create(
      DataModule module,
      Provider<Gson> gsonProvider,
      Provider<CredentialsRepository> settingsProvider,
      Provider<FormatterParser> sessionProvider,
      Provider<ClockSource> dataSourceProvider) {
    return new CdsServiceFactory(
        module, gsonProvider, settingsProvider, sessionProvider, dataSourceProvider);
  }

  /**
   * A null result from the module throws NullPointerException instead of being returned.
   */
  public static CustomerDisplayCommunicatorFactory provideCdsService(
      DataModule instance,
      Gson gson,
      CredentialsRepository settingsRepository,
      FormatterParser formatterParser,
      ClockSource clockSource) {
    return Preconditions.checkNotNullFromProvides(
        instance.provideCdsSyncService(
            gson, settingsRepository, formatterParser, clockSource));
  }
}
