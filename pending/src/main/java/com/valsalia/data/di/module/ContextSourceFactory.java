/*
 * Supplies ReasonDeleteResources built by DataModule.provideAddressService from a Context taken
 * from the provider, and turns a null module result into a NullPointerException.
 */
package com.valsalia.data.di.module;

import android.content.Context;

import resources.ReasonDeleteResources;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.Provider;

public final class ContextSourceFactory implements Factory {
    private final DataModule module;
    private final Provider provider;

    public static ContextSourceFactory create(DataModule dataModule, Provider provider) {
        return new ContextSourceFactory(dataModule, provider);
    }

    public static ReasonDeleteResources provideContextSource(DataModule dataModule, Context context) {
        return Preconditions.checkNotNullFromProvides(dataModule.provideAddressService(context));
    }

    private ContextSourceFactory(DataModule dataModule, Provider provider) {
        this.module = dataModule;
        this.provider = provider;
    }

    @Override
    public ReasonDeleteResources get() {
        // The Context is read from the provider on every call, so the resources object is rebuilt
        // each time unless the module itself reuses one.
        return provideContextSource(this.module, (Context) this.provider.get());
    }
}
