/*
 * Wraps the module binding of a SentryErrorCollectionService. get reads the service provider and
 * passes the service to the static method, which returns what bindSentryErrorCollectionService
 * gives back or throws if it is null.
 */
package com.valsalia.data.di.module;

import analytics.AnalyticsLifecycle;

import com.valsalia.data.service.SentryErrorCollectionService;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.Provider;

/**
 * Exposes a SentryErrorCollectionService as an AnalyticsLifecycle through
 * AnalyticsModule.bindSentryErrorCollectionService.
 */
public final class ErrorCollectionTrackerFactory implements Factory<AnalyticsLifecycle> {
  private final AnalyticsModule module;

  /**
   * Resolved on each get, so how often the service is built depends on this provider, not on the
   * factory.
   */
  private final Provider<SentryErrorCollectionService> serviceProvider;

  private ErrorCollectionTrackerFactory(AnalyticsModule module,
      Provider<SentryErrorCollectionService> serviceProvider) {
    this.module = module;
    this.serviceProvider = serviceProvider;
  }

  @Override
  public AnalyticsLifecycle get() {
    return proxyProvideErrorCollectionTracker(module, serviceProvider.get());
  }

  public static ErrorCollectionTrackerFactory create(AnalyticsModule module,
      Provider<SentryErrorCollectionService> serviceProvider) {
    return new ErrorCollectionTrackerFactory(module, serviceProvider);
  }

  /**
   * Static, so the binding can be applied to a service already in hand; checkNotNullFromProvides
   * throws NullPointerException on a null result.
   */
  public static AnalyticsLifecycle proxyProvideErrorCollectionTracker(AnalyticsModule instance,
      SentryErrorCollectionService service) {
    return Preconditions.checkNotNullFromProvides(instance.bindSentryErrorCollectionService(service));
  }
}
