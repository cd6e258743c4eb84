/*
 * Keeps permission flags in Android shared preferences: saving writes one boolean per key, and a
 * permission counts as granted when any one of its keys is stored as true.
 */
package com.torlatro.sdk.core.requirements;

import android.content.Context;
import android.content.SharedPreferences;

import java.util.Map;
import java.util.Set;

import kotlin.Unit;
import kotlin.coroutines.Continuation;

public final class SharedPreferencesPermissionStore implements PermissionStore {
    public final SharedPreferences preferences;

    public SharedPreferencesPermissionStore(Context context) {
        this.preferences = context.getSharedPreferences("zalsaVel-SDK-Permissions", 0);
    }

    @Override
    public Object savePermissions(Map permissions, Continuation continuation) {
        // Each key is stored with the given flag.
        for (Map.Entry entry : (Set<Map.Entry>) permissions.entrySet()) {
            // Each entry gets its own edit and asynchronous apply; values are unboxed, so they
            // must be non-null Booleans.
            preferences.edit().putBoolean((String) entry.getKey(), (Boolean) entry.getValue()).apply();
        }
        return Unit.INSTANCE;
    }

    @Override
    public boolean hasPermission(com.torlatro.sdk.core.permission.Permissions.Permission permission) {
        for (String key : permission.getKeys()) {
            // Missing keys read as false, so with keys {a, b} and only b stored true the
            // permission is granted, while no keys means denied.
            if (preferences.getBoolean(key, false)) {
                return true;
            }
        }
        return false;
    }
}
