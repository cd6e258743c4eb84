/*
 * Dagger factory that supplies AnalyticsLifecycle. create() keeps the analytics module and a
 * provider of the user tracker. Each get() resolves the tracker and passes it to
 * provideServiceClient.
 */
package com.valsalia.data.di.module;

import analytics.AnalyticsLifecycle;

import com.valsalia.data.service.CrashlyticsUserTracker;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.Provider;

public final class ServiceClientProvidesFactory implements Factory<AnalyticsLifecycle> {
    private final AnalyticsModule analyticsModule;

    /**
     * Resolved on every get(). The same tracker instance comes back only if its binding is cached
     * in the component.
     */
    private final Provider<CrashlyticsUserTracker> provider;

    private ServiceClientProvidesFactory(AnalyticsModule analyticsModule, Provider<CrashlyticsUserTracker> provider) {
        this.analyticsModule = analyticsModule;
        this.provider = provider;
    }

    @Override
    public AnalyticsLifecycle get() {
        return provideServiceClient(analyticsModule, provider.get());
    }

    /**
     * Stores the analytics module and the tracker provider as given, and resolves nothing at this
     * point.
     */
    public static ServiceClientProvidesFactory create(AnalyticsModule analyticsModule, Provider<CrashlyticsUserTracker> crashlyticsUserTracker) {
        return new ServiceClientProvidesFactory(analyticsModule, crashlyticsUserTracker);
    }

    public static AnalyticsLifecycle provideServiceClient(AnalyticsModule instance, CrashlyticsUserTracker crashlyticsUserTracker) {
        // The CrashlyticsUserTracker is handed to bindAnalyticsService, and the result is returned
        // as the AnalyticsLifecycle. A null return throws.
        return Preconditions.checkNotNullFromProvides(instance.bindAnalyticsService(crashlyticsUserTracker));
    }
}
