/*
 * Dagger factory that supplies SharedPreferences from
 * PreferencesModule.provideUserSettingsPreferences, resolving a Context on every get().
 */
package com.valsalia.data.di.module;

import android.content.Context;
import android.content.SharedPreferences;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.Provider;

public final class TertiaryPreferencesProvidesFactory implements Factory<SharedPreferences> {
    private final PreferencesModule module;

    private final Provider<Context> provider;

    private TertiaryPreferencesProvidesFactory(PreferencesModule module, Provider<Context> provider) {
        this.module = module;
        this.provider = provider;
    }

    @Override
    public SharedPreferences get() {
        return provideTertiaryPreferences(module, provider.get());
    }

    public static TertiaryPreferencesProvidesFactory create(PreferencesModule module, Provider<Context> context) {
        return new TertiaryPreferencesProvidesFactory(module, context);
    }

    /**
     * It shares its type with the app info and POS data preference factories. Only this call to
     * provideUserSettingsPreferences decides which store is returned, and a null result throws.
     */
    public static SharedPreferences provideTertiaryPreferences(PreferencesModule instance, Context context) {
        return Preconditions.checkNotNullFromProvides(instance.provideUserSettingsPreferences(context));
    }
}
