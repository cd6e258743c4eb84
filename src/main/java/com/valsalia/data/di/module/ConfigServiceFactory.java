/*
 * A single-dependency Dagger factory. create stores the module and the LongRelay provider. Each
 * get resolves the relay and calls the static provideConfigService, which fails with
 * NullPointerException if the module gives back null.
 */
package com.valsalia.data.di.module;

import com.valsalia.data.service.CrashlyticsUserTracker;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.Provider;

import app.events.LongRelay;

/**
 * Supplies CrashlyticsUserTracker from DataModule.provideUserIdService, given a LongRelay.
 */
public final class ConfigServiceFactory implements Factory<CrashlyticsUserTracker> {
  private final DataModule module;

  private final Provider<LongRelay> configProvider;

  private ConfigServiceFactory(DataModule module, Provider<LongRelay> configProvider) {
    this.module = module;
    this.configProvider = configProvider;
  }

  public static CrashlyticsUserTracker provideConfigService(DataModule instance,
      LongRelay config) {
    return Preconditions.checkNotNullFromProvides(instance.provideUserIdService(config));
  }

  public static ConfigServiceFactory create(DataModule module,
      Provider<LongRelay> configProvider) {
    return new ConfigServiceFactory(module, configProvider);
  }

  @Override
  public CrashlyticsUserTracker get() {
    // No caching happens here, so each get repeats both the provider lookup and the module call.
    return provideConfigService(module, configProvider.get());
  }
}
