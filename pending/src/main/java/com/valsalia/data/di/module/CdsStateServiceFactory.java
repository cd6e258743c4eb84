/*
 * Supplies CdsStateService to the Dagger graph by delegating to DataModule.provideCdsStateService
 * with a Gson, a CredentialsRepository, a MoneyFormatter and a TimeRepository. create() stores the
 * module and four providers. Each get() resolves the four providers in argument order and passes
 * the values through the static provideCdsStateService, which rejects a null result. This factory
 * keeps no result between calls, so every get() reaches the module again.
 */
package com.valsalia.data.di.module;

import com.google.gson.Gson;

import com.valsalia.domain.cds.CdsStateService;
import com.valsalia.domain.repository.CredentialsRepository;
import com.valsalia.domain.repository.TimeRepository;
import com.valsalia.domain.service.MoneyFormatter;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.Provider;

public final class CdsStateServiceFactory implements Factory<CdsStateService> {
  private final DataModule module;

  private final Provider<Gson> gsonProvider;

  private final Provider<CredentialsRepository> credentialsProvider;

  private final Provider<MoneyFormatter> moneyFormatterProvider;

  private final Provider<TimeRepository> timeProvider;

  /**
   * Private, so instances come only from create(). The providers are kept rather than their
   * values, so dependencies are looked up afresh at each get().
   */
  private CdsStateServiceFactory(DataModule module, Provider<Gson> gsonProvider,
      Provider<CredentialsRepository> credentialsProvider,
      Provider<MoneyFormatter> moneyFormatterProvider, Provider<TimeRepository> timeProvider) {
    this.module = module;
    this.gsonProvider = gsonProvider;
    this.credentialsProvider = credentialsProvider;
    this.moneyFormatterProvider = moneyFormatterProvider;
    this.timeProvider = timeProvider;
  }

  public static CdsStateServiceFactory create(DataModule module, Provider<Gson> gsonProvider,
      Provider<CredentialsRepository> credentialsProvider,
      Provider<MoneyFormatter> moneyFormatterProvider, Provider<TimeRepository> timeProvider) {
    return new CdsStateServiceFactory(module, gsonProvider, credentialsProvider,
        moneyFormatterProvider, timeProvider);
  }

  /**
   * Static, so callers or tests can build the service from ready values without any provider. If
   * the module returns null, checkNotNullFromProvides throws a NullPointerException and the null
   * never enters the graph.
   */
  public static CdsStateService provideCdsStateService(DataModule module, Gson gson,
      CredentialsRepository credentialsRepository, MoneyFormatter moneyFormatter,
      TimeRepository timeRepository) {
    return Preconditions.checkNotNullFromProvides(module.provideCdsStateService(gson, credentialsRepository, moneyFormatter, timeRepository));
  }

  @Override
  public CdsStateService get() {
    return provideCdsStateService(module, gsonProvider.get(), credentialsProvider.get(), moneyFormatterProvider.get(), timeProvider.get());
  }
}
