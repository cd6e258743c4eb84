package com.valsalia.data.di.module;

import analytics.AnalyticsEventFilter;
import analytics.AnalyticsService;

import com.mixpanel.android.mpmetrics.i_2;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.Provider;

import identity.UserIdProvider;

/**
 * Supplies an AnalyticsService from AnalyticsModule.provideMixpanelTracker, combining an i_2
 * instance with a UserIdProvider and an AnalyticsEventFilter.
 */
public final class MixpanelTrackerFactory implements Factory<AnalyticsService> {
  private final AnalyticsModule module;

  private final Provider<i_2> mixpanelProvider;

  /**
   * This field is typed UserIdProvider and fills the userIdProvider argument.
   */
  private final Provider<UserIdProvider> configProvider;

  private final Provider<AnalyticsEventFilter> filterProvider;

  private MixpanelTrackerFactory(AnalyticsModule module, Provider<i_2> mixpanelProvider,
      Provider<UserIdProvider> configProvider,
      Provider<AnalyticsEventFilter> filterProvider) {
    this.module = module;
    this.mixpanelProvider = mixpanelProvider;
    this.configProvider = configProvider;
    this.filterProvider = filterProvider;
  }

  @Override
  public AnalyticsService get() {
    return proxyProvideMixpanelTracker(module, mixpanelProvider.get(), configProvider.get(), filterProvider.get());
  }

  public static MixpanelTrackerFactory create(AnalyticsModule module,
      Provider<i_2> mixpanelProvider, Provider<UserIdProvider> configProvider,
      Provider<AnalyticsEventFilter> filterProvider) {
    return new MixpanelTrackerFactory(module, mixpanelProvider, configProvider, filterProvider);
  }

  /**
   * The arguments must stay in this order to match the module method. A null return throws
   * NullPointerException.
   */
  public static AnalyticsService proxyProvideMixpanelTracker(AnalyticsModule instance,
      i_2 mixpanel, UserIdProvider userIdProvider, AnalyticsEventFilter eventFilter) {
    return Preconditions.checkNotNullFromProvides(instance.provideMixpanelTracker(mixpanel, userIdProvider, eventFilter));
  }
}
