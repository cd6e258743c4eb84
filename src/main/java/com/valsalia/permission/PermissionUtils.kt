/*
 * Checks whether a permission is granted, and treats runtime permissions that the running Android
 * version lacks as already granted.
 */
package com.valsalia.permission

import android.Manifest
import android.content.Context
import android.content.pm.PackageManager
import android.os.Build
import androidx.core.content.ContextCompat

private fun isBluetoothPermission(permission: String): Boolean {
    return when (permission) {
        Manifest.permission.BLUETOOTH_CONNECT,
        Manifest.permission.BLUETOOTH_ADVERTISE,
        Manifest.permission.BLUETOOTH_SCAN -> true

        else -> false
    }

}

internal fun Context.isPermissionGranted(permission: String) = when {
    // Bluetooth connect, advertise and scan are runtime permissions only from Android 12 (S), so
    // on older versions they count as granted.
    Build.VERSION.SDK_INT < Build.VERSION_CODES.S && isBluetoothPermission(permission) -> true
    // Posting notifications needs a runtime grant only from Android 13 (TIRAMISU).
    Build.VERSION.SDK_INT < Build.VERSION_CODES.TIRAMISU && permission == Manifest.permission.POST_NOTIFICATIONS -> true
    else -> ContextCompat.checkSelfPermission(this, permission) == PackageManager.PERMISSION_GRANTED
}
