package com.valsalia.data.di.module;

import analytics.AnalyticsSettings;
import analytics.AnalyticsTracker2;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.Provider;

/**
 * Supplies the AnalyticsTracker2 returned by AnalyticsModule.provideFullStoryTracker, built from
 * the AnalyticsSettings resolved at call time.
 */
public final class ReceiptCacheFactory implements Factory<AnalyticsTracker2> {
  private final AnalyticsModule module;

  private final Provider<AnalyticsSettings> settingsProvider;

  private ReceiptCacheFactory(AnalyticsModule module,
      Provider<AnalyticsSettings> settingsProvider) {
    this.module = module;
    this.settingsProvider = settingsProvider;
  }

  @Override
  public AnalyticsTracker2 get() {
    return proxyProvideReceiptCache(module, settingsProvider.get());
  }

  public static ReceiptCacheFactory create(AnalyticsModule module,
      Provider<AnalyticsSettings> settingsProvider) {
    return new ReceiptCacheFactory(module, settingsProvider);
  }

  /**
   * If the module method returns null, checkNotNullFromProvides throws NullPointerException, so
   * null never reaches callers.
   */
  public static AnalyticsTracker2 proxyProvideReceiptCache(AnalyticsModule instance,
      AnalyticsSettings settings) {
    return Preconditions.checkNotNullFromProvides(instance.provideFullStoryTracker(settings));
  }
}
