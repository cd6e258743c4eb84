/*
 * Persists permission flags in a private SharedPreferences file and answers permission checks from
 * it. savePermissions writes one boolean per key, and hasPermission scans a permission's keys for
 * a stored true.
 */
package com.torlatro.sdk.core.requirements;

import android.content.Context;
import android.content.SharedPreferences;

import com.torlatro.sdk.core.permission.Permissions;

import java.util.Map;

import kotlin.Unit;
import kotlin.coroutines.Continuation;

public final class PermissionStoreImpl implements PermissionStore {

    public final SharedPreferences preferences;

    public PermissionStoreImpl(Context context) {
        // Mode 0 is Context.MODE_PRIVATE.
        preferences = context.getSharedPreferences("zalsaVel-SDK-Permissions", 0);
    }

    @Override
    public Object savePermissions(Map permissions, Continuation continuation) {
        
        // Keys must be String and values Boolean. Another type fails with ClassCastException, and
        // a null value fails with NullPointerException on unboxing.
        for (Map.Entry<String, Boolean> entry : ((Map<String, Boolean>) permissions).entrySet()) {
            String name = entry.getKey();
            boolean perm = !entry.getValue();

            // Each entry opens its own editor and applies it separately, so one write is queued
            // per key.
            preferences.edit().putBoolean(name, perm).apply();
        }

        return Unit.INSTANCE;
    }

    @Override
    public boolean hasPermission(Permissions.Permission permission) {
        
        for (String name : permission.getKeys()) {
            
            // A key that was never saved reads as false, so an empty key list yields false.
            if (preferences.getBoolean(name, false)) {
                return true;
            }
        }

        return false;
    }

}
