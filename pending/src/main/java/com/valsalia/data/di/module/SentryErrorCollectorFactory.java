/*
 * Wraps the SentryErrorCollectionService from the provider into an AnalyticsLifecycle through
 * AnalyticsModule.provideSentryErrorCollector, and rejects a null result with
 * NullPointerException.
 */
package com.valsalia.data.di.module;

import com.valsalia.data.service.SentryErrorCollectionService;

import analytics.AnalyticsLifecycle;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.Provider;

public final class SentryErrorCollectorFactory implements Factory {
    private final AnalyticsModule module;
    private final Provider provider;

    public static SentryErrorCollectorFactory create(AnalyticsModule analyticsModule, Provider provider) {
        return new SentryErrorCollectorFactory(analyticsModule, provider);
    }

    /**
     * Returns the same AnalyticsLifecycle type that StoreRepositoryFactory produces, so the two
     * factories yield values of one type built from different services.
     */
    public static AnalyticsLifecycle provideSentryErrorCollector(AnalyticsModule analyticsModule, SentryErrorCollectionService sentryErrorCollectionService) {
        return Preconditions.checkNotNullFromProvides(analyticsModule.provideSentryErrorCollector(sentryErrorCollectionService));
    }

    private SentryErrorCollectorFactory(AnalyticsModule analyticsModule, Provider provider) {
        this.module = analyticsModule;
        this.provider = provider;
    }

    @Override
    public AnalyticsLifecycle get() {
        // The service is read from the provider on each call; a provider yielding another type
        // throws ClassCastException.
        return provideSentryErrorCollector(this.module, (SentryErrorCollectionService) this.provider.get());
    }
}
