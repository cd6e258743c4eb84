package com.torlatro.sdk.core.permission

import android.Manifest
import android.os.Parcelable
import com.torlatro.sdk.commons.network.Scope
import kotlinx.parcelize.Parcelize

/**
 * Something a feature needs before its screen can run. The requirements screen shows the unmet
 * ones one at a time, lowest [priority] first.
 */
sealed class Prerequisite(val priority: Int) : Parcelable {

    /** A runtime permission; met when every one of [permissions] is granted. */
    sealed class Permission(priority: Int, val permissions: Array<String>) : Prerequisite(priority), Permissions.Permission {
        override val keys: List<String>
            get() = permissions.toList()

        @Parcelize
        object LocationPermission : Permission(
            3,
            arrayOf(Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION)
        )

        @Parcelize
        object BluetoothPermission : Permission(
            5,
            arrayOf(Manifest.permission.BLUETOOTH_SCAN, Manifest.permission.BLUETOOTH_CONNECT)
        )
    }

    /** A device setting that must be switched on. */
    sealed class SystemFeature(priority: Int) : Prerequisite(priority) {
        @Parcelize
        object WirelessSystemFeature : SystemFeature(0)

        @Parcelize
        object LocationSystemFeature : SystemFeature(4)

        @Parcelize
        object BluetoothSystemFeature : SystemFeature(6)

        @Parcelize
        object NfcSystemFeature : SystemFeature(7)
    }

    /** A signed-in merchant holding a token for [scope]. */
    sealed class Authentication(priority: Int) : Prerequisite(priority) {
        abstract val scope: Scope

        @Parcelize
        data class AuthenticationLogin(override val scope: Scope) : Authentication(1)

        @Parcelize
        data class AuthenticationElevation(override val scope: Scope) : Authentication(2)
    }
}
