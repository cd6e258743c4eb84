/*
 * Builds the Mixpanel-backed AnalyticsLifecycle. create stores the module and three providers, get
 * reads all three at call time and passes them to the static method, and that method calls the
 * module and rejects a null. The argument order of MixpanelAPI, LongRelay and CommonAttributes
 * must be kept, since each provider's value lands in a fixed parameter.
 */
package com.valsalia.data.di.module;

import analytics.CommonAttributes;
import analytics.AnalyticsLifecycle;

import com.mixpanel.android.mpmetrics.MixpanelAPI;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.Provider;

import app.events.LongRelay;

/**
 * Supplies an AnalyticsLifecycle from AnalyticsModule.provideMixpanelTracker, combining an MixpanelAPI
 * instance with a LongRelay and an CommonAttributes.
 */
public final class MixpanelTrackerFactory implements Factory<AnalyticsLifecycle> {
  private final AnalyticsModule module;

  /**
   * Source of the MixpanelAPI instance, which is handed to the module as the first argument.
   */
  private final Provider<MixpanelAPI> mixpanelProvider;

  /**
   * This field is typed LongRelay and fills the userIdProvider argument.
   */
  private final Provider<LongRelay> configProvider;

  /**
   * Yields the CommonAttributes passed as the eventFilter argument.
   */
  private final Provider<CommonAttributes> filterProvider;

  private MixpanelTrackerFactory(AnalyticsModule module, Provider<MixpanelAPI> mixpanelProvider,
      Provider<LongRelay> configProvider,
      Provider<CommonAttributes> filterProvider) {
    this.module = module;
    this.mixpanelProvider = mixpanelProvider;
    this.configProvider = configProvider;
    this.filterProvider = filterProvider;
  }

  @Override
  public AnalyticsLifecycle get() {
    // Providers are read left to right, Mixpanel first, then the relay, then the attributes,
    // before the module is called.
    return proxyProvideMixpanelTracker(module, mixpanelProvider.get(), configProvider.get(), filterProvider.get());
  }

  public static MixpanelTrackerFactory create(AnalyticsModule module,
      Provider<MixpanelAPI> mixpanelProvider, Provider<LongRelay> configProvider,
      Provider<CommonAttributes> filterProvider) {
    return new MixpanelTrackerFactory(module, mixpanelProvider, configProvider, filterProvider);
  }

  /**
   * Callable with ready values and no factory; throws NullPointerException if
   * provideMixpanelTracker returns null.
   */
  public static AnalyticsLifecycle proxyProvideMixpanelTracker(AnalyticsModule instance,
      MixpanelAPI mixpanel, LongRelay userIdProvider, CommonAttributes eventFilter) {
    return Preconditions.checkNotNullFromProvides(instance.provideMixpanelTracker(mixpanel, userIdProvider, eventFilter));
  }
}
