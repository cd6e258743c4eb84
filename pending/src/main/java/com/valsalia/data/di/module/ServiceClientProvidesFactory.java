package com.valsalia.data.di.module;

import analytics.AnalyticsService;

import com.valsalia.data.service.CrashlyticsUserTracker;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.Provider;

public final class ServiceClientProvidesFactory implements Factory<AnalyticsService> {
    private final AnalyticsModule analyticsModule;

    private final Provider<CrashlyticsUserTracker> provider;

    private ServiceClientProvidesFactory(AnalyticsModule analyticsModule, Provider<CrashlyticsUserTracker> provider) {
        this.analyticsModule = analyticsModule;
        this.provider = provider;
    }

    @Override
    public AnalyticsService get() {
        return provideServiceClient(analyticsModule, (CrashlyticsUserTracker) provider.get());
    }

    public static ServiceClientProvidesFactory create(AnalyticsModule analyticsModule, Provider<CrashlyticsUserTracker> crashlyticsUserTracker) {
        return new ServiceClientProvidesFactory(analyticsModule, crashlyticsUserTracker);
    }

    public static AnalyticsService provideServiceClient(AnalyticsModule instance, CrashlyticsUserTracker crashlyticsUserTracker) {
        // The CrashlyticsUserTracker is handed to bindAnalyticsService, and the result is returned
        // as the AnalyticsService. A null return throws.
        return (AnalyticsService) Preconditions.checkNotNullFromProvides(instance.bindAnalyticsService(crashlyticsUserTracker));
    }
}
