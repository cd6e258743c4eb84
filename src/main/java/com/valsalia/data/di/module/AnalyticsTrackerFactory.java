/*
 * Turns a FullStoryService into an AnalyticsLifecycle through
 * AnalyticsModule.bindFullStoryService. create stores the module and provider, get reads the
 * provider and calls the static method, and that method throws NullPointerException if the binding
 * result is null.
 */
package com.valsalia.data.di.module;

import analytics.AnalyticsLifecycle;
import analytics.FullStoryService;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.Provider;

/**
 * Supplies an AnalyticsLifecycle from AnalyticsModule.bindFullStoryService, given FullStoryService.
 * Several factories in this package produce AnalyticsLifecycle.
 */
public final class AnalyticsTrackerFactory implements Factory<AnalyticsLifecycle> {
  private final AnalyticsModule module;

  /**
   * Yields the FullStoryService that is passed as the settings argument.
   */
  private final Provider<FullStoryService> settingsProvider;

  private AnalyticsTrackerFactory(AnalyticsModule module,
      Provider<FullStoryService> settingsProvider) {
    this.module = module;
    this.settingsProvider = settingsProvider;
  }

  @Override
  public AnalyticsLifecycle get() {
    // No result is cached here, so each call binds again with whatever the provider returns.
    return proxyProvideAnalyticsTracker(module, settingsProvider.get());
  }

  public static AnalyticsTrackerFactory create(AnalyticsModule module,
      Provider<FullStoryService> settingsProvider) {
    return new AnalyticsTrackerFactory(module, settingsProvider);
  }

  /**
   * Usable without a factory instance when the service is already in hand; a null return from the
   * module throws NullPointerException.
   */
  public static AnalyticsLifecycle proxyProvideAnalyticsTracker(AnalyticsModule instance,
      FullStoryService settings) {
    return Preconditions.checkNotNullFromProvides(instance.bindFullStoryService(settings));
  }
}
