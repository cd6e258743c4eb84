/*
 * Turns the FullStoryService from the provider into an AnalyticsLifecycle via
 * AnalyticsModule.provideFullStoryLifecycle; a null result raises NullPointerException.
 */
package com.valsalia.data.di.module;

import analytics.AnalyticsLifecycle;
import analytics.FullStoryService;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.Provider;

public final class StoreRepositoryFactory implements Factory {
    private final AnalyticsModule module;
    private final Provider provider;

    public static StoreRepositoryFactory create(AnalyticsModule analyticsModule, Provider provider) {
        return new StoreRepositoryFactory(analyticsModule, provider);
    }

    public static AnalyticsLifecycle provideStoreRepository(AnalyticsModule analyticsModule, FullStoryService fullStoryService) {
        return Preconditions.checkNotNullFromProvides(analyticsModule.provideFullStoryLifecycle(fullStoryService));
    }

    private StoreRepositoryFactory(AnalyticsModule analyticsModule, Provider provider) {
        this.module = analyticsModule;
        this.provider = provider;
    }

    @Override
    public AnalyticsLifecycle get() {
        // Each call reads the provider and calls the module again; an object that is not a
        // FullStoryService fails the cast.
        return provideStoreRepository(this.module, (FullStoryService) this.provider.get());
    }
}
