/*
 * Provides the MixpanelAPI made by AnalyticsModule.provideMixpanelApi from a Context taken from
 * the provider; a null result throws NullPointerException via checkNotNullFromProvides.
 */
package com.valsalia.data.di.module;

import android.content.Context;

import com.mixpanel.android.mpmetrics.MixpanelAPI;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.Provider;

public final class MixpanelFactory implements Factory {
    private final AnalyticsModule module;
    private final Provider provider;

    public static MixpanelFactory create(AnalyticsModule analyticsModule, Provider provider) {
        return new MixpanelFactory(analyticsModule, provider);
    }

    public static MixpanelAPI provideMixpanel(AnalyticsModule analyticsModule, Context context) {
        return Preconditions.checkNotNullFromProvides(analyticsModule.provideMixpanelApi(context));
    }

    private MixpanelFactory(AnalyticsModule analyticsModule, Provider provider) {
        this.module = analyticsModule;
        this.provider = provider;
    }

    @Override
    public MixpanelAPI get() {
        // No instance is stored: every call asks the provider for a Context and the module for an
        // API object.
        return provideMixpanel(this.module, (Context) this.provider.get());
    }
}
