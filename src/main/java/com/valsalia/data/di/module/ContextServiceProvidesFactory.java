/*
 * Dagger factory for the Context-only AnalyticsService. Each get() resolves a Context and passes
 * it to the analytics module's provideLocalAnalyticsTracker, and throws if the module returns
 * null.
 */
package com.valsalia.data.di.module;

import android.content.Context;

import analytics.AnalyticsService;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.Provider;

public final class ContextServiceProvidesFactory implements Factory<AnalyticsService> {
    private final AnalyticsModule analyticsModule;

    /**
     * Context source, resolved inside get() rather than at creation, so no Context is needed to
     * build the factory.
     */
    private final Provider<Context> provider;

    private ContextServiceProvidesFactory(AnalyticsModule analyticsModule, Provider<Context> provider) {
        this.analyticsModule = analyticsModule;
        this.provider = provider;
    }

    @Override
    public AnalyticsService get() {
        return provideContextService(analyticsModule, provider.get());
    }

    public static ContextServiceProvidesFactory create(AnalyticsModule analyticsModule, Provider<Context> context) {
        return new ContextServiceProvidesFactory(analyticsModule, context);
    }

    public static AnalyticsService provideContextService(AnalyticsModule instance, Context context) {
        return Preconditions.checkNotNullFromProvides(instance.provideLocalAnalyticsTracker(context));
    }
}
