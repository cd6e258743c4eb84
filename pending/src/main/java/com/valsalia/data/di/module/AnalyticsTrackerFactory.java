package com.valsalia.data.di.module;

import analytics.AnalyticsService;
import analytics.AnalyticsSettings;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.Provider;

/**
 * Supplies an AnalyticsService from AnalyticsModule.bindFullStoryService, given AnalyticsSettings.
 * Several factories in this package produce AnalyticsService.
 */
public final class AnalyticsTrackerFactory implements Factory<AnalyticsService> {
  private final AnalyticsModule module;

  private final Provider<AnalyticsSettings> settingsProvider;

  private AnalyticsTrackerFactory(AnalyticsModule module,
      Provider<AnalyticsSettings> settingsProvider) {
    this.module = module;
    this.settingsProvider = settingsProvider;
  }

  @Override
  public AnalyticsService get() {
    return proxyProvideAnalyticsTracker(module, settingsProvider.get());
  }

  public static AnalyticsTrackerFactory create(AnalyticsModule module,
      Provider<AnalyticsSettings> settingsProvider) {
    return new AnalyticsTrackerFactory(module, settingsProvider);
  }

  /**
   * A null from the module method throws NullPointerException.
   */
  public static AnalyticsService proxyProvideAnalyticsTracker(AnalyticsModule instance,
      AnalyticsSettings settings) {
    return Preconditions.checkNotNullFromProvides(instance.bindFullStoryService(settings));
  }
}
