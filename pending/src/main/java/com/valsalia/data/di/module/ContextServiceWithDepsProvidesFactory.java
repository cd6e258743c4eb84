package com.valsalia.data.di.module;

import android.content.Context;

import analytics.AnalyticsEventFilter;
import analytics.AnalyticsTracker2;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.Provider;

import user.UserIdProvider;

/**
 * A second source of AnalyticsTracker2, built from Context, UserIdProvider and
 * AnalyticsEventFilter, as opposed to the Context-only local tracker.
 */
public final class ContextServiceWithDepsProvidesFactory implements Factory<AnalyticsTracker2> {
    private final AnalyticsModule analyticsModule;

    private final Provider<Context> contextProvider;

    private final Provider<UserIdProvider> userIdProvider;

    private final Provider<AnalyticsEventFilter> analyticsEventFilterProvider;

    private ContextServiceWithDepsProvidesFactory(
            AnalyticsModule analyticsModule,
            Provider<Context> contextProvider,
            Provider<UserIdProvider> userIdProvider,
            Provider<AnalyticsEventFilter> analyticsEventFilterProvider
    ) {

        this.analyticsModule = analyticsModule;
        this.contextProvider = contextProvider;
        this.userIdProvider = userIdProvider;
        this.analyticsEventFilterProvider = analyticsEventFilterProvider;
    }

    @Override
    public AnalyticsTracker2 get() {
        // All three dependencies are resolved on every call, in the order the module method takes
        // them.
        return provideContextServiceWithDeps(
                analyticsModule,
                (Context) contextProvider.get(),
                (UserIdProvider) userIdProvider.get(),
                (AnalyticsEventFilter) analyticsEventFilterProvider.get()
        );
    }

    public static ContextServiceWithDepsProvidesFactory create(
            AnalyticsModule analyticsModule,
            Provider<Context> contextProvider,
            Provider<UserIdProvider> userIdProvider,
            Provider<AnalyticsEventFilter> analyticsEventFilterProvider
    ) {
        return new ContextServiceWithDepsProvidesFactory(
                analyticsModule,
                contextProvider,
                userIdProvider,
                analyticsEventFilterProvider
        );
    }

    public static AnalyticsTracker2 provideContextServiceWithDeps(
            AnalyticsModule instance,
            Context context,
            UserIdProvider userIdProvider,
            AnalyticsEventFilter analyticsEventFilter) {
        // Uses provideUserAnalyticsTracker. checkNotNullFromProvides throws if the module returns
        // null.
        return Preconditions.checkNotNullFromProvides(
                instance.provideUserAnalyticsTracker(context, userIdProvider, analyticsEventFilter)
        );
    }
}
