/*
 * Holds a static helper that exposes the SettingsSource given to
 * PreferencesModule.bindSettingsStore as a Syncable. The helper throws if the module returns null.
 */
package com.valsalia.data.di.module;

import com.valsalia.domain.Syncable;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import settings.SettingsSource;

public abstract class ServiceProvidesFactory implements Factory<Syncable> {



    public static Syncable provideService(PreferencesModule preferencesModule, SettingsSource settingsStore) {
        return Preconditions.checkNotNullFromProvides(
                preferencesModule.bindSettingsStore(settingsStore)
        );
    }
}
