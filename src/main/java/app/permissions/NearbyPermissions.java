/*
 * Picks, once at class load, the runtime permissions needed to find nearby devices, and returns
 * that same set from getPermissions.
 */
package app.permissions;

import android.os.Build;

import java.util.Set;

import kotlin.collections.SetsKt;

public abstract class NearbyPermissions {
    // Runtime permissions for nearby devices, chosen by API level.
    private static final Set permissions;
    static {
        Set result;
        // Below API 31 only fine location is listed. From 31 on, the set holds Bluetooth scan,
        // Bluetooth connect and coarse location.
        if (Build.VERSION.SDK_INT < 31) {
            result = SetsKt.setOf("android.permission.ACCESS_FINE_LOCATION");
        } else {
            result = SetsKt.setOf(new String[]{"android.permission.BLUETOOTH_SCAN", "android.permission.BLUETOOTH_CONNECT", "android.permission.ACCESS_COARSE_LOCATION"});
        }
        permissions = result;
    }

    public static final Set getPermissions() {
        return permissions;
    }
}
