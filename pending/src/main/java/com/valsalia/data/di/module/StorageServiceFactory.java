/*
 * Produces a SessionSource through DataModule.provideSettingsService from a Context and a Gson
 * pulled from two providers, with a null result rejected by checkNotNullFromProvides.
 */
package com.valsalia.data.di.module;

import android.content.Context;

import com.google.gson.Gson;

import com.valsalia.domain.service.SessionSource;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.Provider;

public final class StorageServiceFactory implements Factory {
    private final DataModule module;
    private final Provider contextProvider;
    private final Provider gsonProvider;

    /**
     * provider must supply the Context and provider2 the Gson; swapping them fails only at the
     * casts in get().
     */
    public static StorageServiceFactory create(DataModule dataModule, Provider provider, Provider provider2) {
        return new StorageServiceFactory(dataModule, provider, provider2);
    }

    public static SessionSource provideStorageService(DataModule dataModule, Context context, Gson gson) {
        return Preconditions.checkNotNullFromProvides(dataModule.provideSettingsService(context, gson));
    }

    private StorageServiceFactory(DataModule dataModule, Provider provider, Provider provider2) {
        this.module = dataModule;
        this.contextProvider = provider;
        this.gsonProvider = provider2;
    }

    @Override
    public SessionSource get() {
        // On each call the Context is fetched before the Gson, and then the module is called.
        return provideStorageService(this.module, (Context) this.contextProvider.get(), (Gson) this.gsonProvider.get());
    }
}
