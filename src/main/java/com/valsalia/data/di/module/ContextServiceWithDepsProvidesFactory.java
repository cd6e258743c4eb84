/*
 * Dagger factory that produces an AnalyticsService from the analytics module's
 * provideUserAnalyticsTracker. create() keeps the module and three providers. get() resolves
 * Context, LongRelay and CommonAttributes in that order and passes them to
 * provideContextServiceWithDeps, which rejects a null result with an exception at injection time.
 */
package com.valsalia.data.di.module;

import android.content.Context;

import analytics.CommonAttributes;
import analytics.AnalyticsService;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.Provider;

import app.events.LongRelay;

/**
 * A second source of AnalyticsService, built from Context, LongRelay and
 * CommonAttributes, as opposed to the Context-only local tracker.
 */
public final class ContextServiceWithDepsProvidesFactory implements Factory<AnalyticsService> {
    private final AnalyticsModule analyticsModule;

    private final Provider<Context> contextProvider;

    /**
     * Its resolved LongRelay object itself is passed to the module, not a value read from it.
     */
    private final Provider<LongRelay> userIdProvider;

    /**
     * Supplies the CommonAttributes that the module receives as its analyticsEventFilter argument.
     */
    private final Provider<CommonAttributes> analyticsEventFilterProvider;

    private ContextServiceWithDepsProvidesFactory(
            AnalyticsModule analyticsModule,
            Provider<Context> contextProvider,
            Provider<LongRelay> userIdProvider,
            Provider<CommonAttributes> analyticsEventFilterProvider
    ) {

        this.analyticsModule = analyticsModule;
        this.contextProvider = contextProvider;
        this.userIdProvider = userIdProvider;
        this.analyticsEventFilterProvider = analyticsEventFilterProvider;
    }

    @Override
    public AnalyticsService get() {
        // Resolution order is context, relay, then attributes. It must line up with the parameters
        // of provideContextServiceWithDeps, and a mismatch is caught only because the three types
        // differ.
        return provideContextServiceWithDeps(
                analyticsModule,
                contextProvider.get(),
                userIdProvider.get(),
                analyticsEventFilterProvider.get()
        );
    }

    public static ContextServiceWithDepsProvidesFactory create(
            AnalyticsModule analyticsModule,
            Provider<Context> contextProvider,
            Provider<LongRelay> userIdProvider,
            Provider<CommonAttributes> analyticsEventFilterProvider
    ) {
        return new ContextServiceWithDepsProvidesFactory(
                analyticsModule,
                contextProvider,
                userIdProvider,
                analyticsEventFilterProvider
        );
    }

    /**
     * Static so the component can call the module directly. The parameter named userIdProvider is
     * the already-resolved LongRelay, not a Provider.
     */
    public static AnalyticsService provideContextServiceWithDeps(
            AnalyticsModule instance,
            Context context,
            LongRelay userIdProvider,
            CommonAttributes analyticsEventFilter) {
        return Preconditions.checkNotNullFromProvides(
                instance.provideUserAnalyticsTracker(context, userIdProvider, analyticsEventFilter)
        );
    }
}
