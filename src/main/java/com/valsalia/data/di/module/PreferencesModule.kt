/*
 * Opens three private SharedPreferences files, each named by a PreferenceType value, and exposes
 * the settings source under its Syncable interface. The providers keep no state of their own.
 */
package com.valsalia.data.di.module

import android.content.Context
import android.content.SharedPreferences
import com.valsalia.domain.Syncable
import settings.SettingsSource

class PreferencesModule {
    fun provideAppInfoPreferences(context: Context): SharedPreferences =
        context.getSharedPreferences(
            PreferenceType.APP_INFO.value,
            Context.MODE_PRIVATE
        )

    fun provideUserSettingsPreferences(context: Context): SharedPreferences =
        context.getSharedPreferences(
            PreferenceType.USER_INDEPENDENT_SETTINGS.value,
            Context.MODE_PRIVATE
        )

    fun providePosDataPreferences(context: Context): SharedPreferences =
        context.getSharedPreferences(
            PreferenceType.POS_DATA_PROPERTIES.value,
            Context.MODE_PRIVATE
        )
    /**
     * Returns the argument unchanged, only retyped as Syncable.
     */
    fun bindSettingsStore(settingsSource: SettingsSource): Syncable = settingsSource
}
