/*
 * Dagger factory that supplies SharedPreferences from PreferencesModule.provideAppInfoPreferences,
 * resolving a Context on every get().
 */
package com.valsalia.data.di.module;

import android.content.Context;
import android.content.SharedPreferences;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.Provider;

public final class PreferencesProvidesFactory implements Factory<SharedPreferences> {
    private final PreferencesModule module;

    private final Provider<Context> provider;

    private PreferencesProvidesFactory(PreferencesModule module, Provider<Context> provider) {
        this.module = module;
        this.provider = provider;
    }

    @Override
    public SharedPreferences get() {
        return providePreferences(module, provider.get());
    }

    public static PreferencesProvidesFactory create(PreferencesModule module, Provider<Context> context) {
        return new PreferencesProvidesFactory(module, context);
    }

    /**
     * One of three SharedPreferences factories over the same module. All three return the same
     * type, so the type alone does not say which store comes back, and only this call to
     * provideAppInfoPreferences decides it.
     */
    public static SharedPreferences providePreferences(PreferencesModule instance, Context context) {
        return Preconditions.checkNotNullFromProvides(instance.provideAppInfoPreferences(context));
    }
}
