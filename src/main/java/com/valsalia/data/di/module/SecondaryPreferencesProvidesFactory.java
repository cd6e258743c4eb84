/*
 * Dagger factory that supplies SharedPreferences from PreferencesModule.providePosDataPreferences,
 * resolving a Context on every get().
 */
package com.valsalia.data.di.module;

import android.content.Context;
import android.content.SharedPreferences;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.Provider;

public final class SecondaryPreferencesProvidesFactory implements Factory<SharedPreferences> {
    private final PreferencesModule module;

    private final Provider<Context> provider;

    private SecondaryPreferencesProvidesFactory(PreferencesModule module, Provider<Context> provider) {
        this.module = module;
        this.provider = provider;
    }

    @Override
    public SharedPreferences get() {
        return provideSecondaryPreferences(module, provider.get());
    }

    public static SecondaryPreferencesProvidesFactory create(PreferencesModule module, Provider<Context> context) {
        return new SecondaryPreferencesProvidesFactory(module, context);
    }

    /**
     * It shares its type with the app info and user settings preference factories. Only the module
     * method called here, providePosDataPreferences, decides which store is returned.
     */
    public static SharedPreferences provideSecondaryPreferences(PreferencesModule instance, Context context) {
        return Preconditions.checkNotNullFromProvides(instance.providePosDataPreferences(context));
    }
}
