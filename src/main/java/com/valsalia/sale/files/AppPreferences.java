package com.valsalia.sale.files;

import android.content.Context;
import android.content.SharedPreferences;

import com.valsalia.sale.core.App;

/** The legacy app's settings, kept in the "LVOwnerSettings" preferences the data layer migrates from. */
public final class AppPreferences {
    private AppPreferences() {
    }

    public static SharedPreferences getPreferences() {
        return App.getContext().getSharedPreferences("LVOwnerSettings", Context.MODE_PRIVATE);
    }

    /** The single receipt printer of the first versions, kept apart until it moves to the printers table. */
    public static SharedPreferences getPrinterPreferences() {
        return App.getContext().getSharedPreferences("LVPrinterSettings", Context.MODE_PRIVATE);
    }

    public static boolean getBoolean(String key, boolean defaultValue) {
        return getPreferences().getBoolean(key, defaultValue);
    }

    public static String getSetting(String key) {
        return getPreferences().getString(key, null);
    }

    public static void put(String key, String value) {
        getPreferences().edit().putString(key, value).apply();
    }

    public static long getLong(String key) {
        return getPreferences().getLong(key, 0L);
    }

    public static String getString(String key) {
        return getPreferences().getString(key, null);
    }

    public static void putBoolean(String key, boolean value) {
        getPreferences().edit().putBoolean(key, value).apply();
    }

    public static void putLong(String key, long value) {
        getPreferences().edit().putLong(key, value).apply();
    }
}
