/*
 * Hands a FullStoryRecordingService from its provider to the module binding and returns the
 * resulting AnalyticsLifecycle, throwing if the module returns null.
 */
package com.valsalia.data.di.module;

import analytics.AnalyticsLifecycle;

import com.valsalia.data.service.FullStoryRecordingService;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.Provider;

/**
 * Exposes a FullStoryRecordingService as an AnalyticsLifecycle through
 * AnalyticsModule.bindFullStoryRecordingService.
 */
public final class FullStoryTrackerFactory implements Factory<AnalyticsLifecycle> {
  private final AnalyticsModule module;

  /**
   * Source of the service; queried again on every get call.
   */
  private final Provider<FullStoryRecordingService> serviceProvider;

  private FullStoryTrackerFactory(AnalyticsModule module,
      Provider<FullStoryRecordingService> serviceProvider) {
    this.module = module;
    this.serviceProvider = serviceProvider;
  }

  @Override
  public AnalyticsLifecycle get() {
    // No caching here: each call runs bindFullStoryRecordingService anew on the provider's current
    // value.
    return proxyProvideFullStoryTracker(module, serviceProvider.get());
  }

  public static FullStoryTrackerFactory create(AnalyticsModule module,
      Provider<FullStoryRecordingService> serviceProvider) {
    return new FullStoryTrackerFactory(module, serviceProvider);
  }

  /**
   * A null from the module method triggers a NullPointerException from checkNotNullFromProvides.
   */
  public static AnalyticsLifecycle proxyProvideFullStoryTracker(AnalyticsModule instance,
      FullStoryRecordingService service) {
    return Preconditions.checkNotNullFromProvides(instance.bindFullStoryRecordingService(service));
  }
}
