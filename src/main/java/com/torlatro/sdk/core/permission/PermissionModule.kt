package com.torlatro.sdk.core.permission

import android.content.Context
import android.content.pm.PackageManager
import android.location.LocationManager
import android.nfc.NfcAdapter
import androidx.core.content.ContextCompat
import androidx.core.location.LocationManagerCompat
import app.network.NetworkClientFactory
import app.network.NetworkConnection
import com.torlatro.sdk.core.auth.AuthModule
import com.torlatro.sdk.commons.network.Scope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import com.torlatro.sdk.core.requirements.PermissionStore
import device2.Environment
import prerequisites.PrerequisiteProvider

/**
 * Checks prerequisites against the device: granted permissions, switched-on settings, the
 * network state the SDK's clients see, and a stored token for the asked scope (the auth module's, or the provider's). The SDK registers
 * it as its PrerequisiteProvider module.
 */
class PermissionModule(
    private val context: Context,
    private val authModule: AuthModule?,
    private val network: NetworkClientFactory,
    store: PermissionStore? = null,
    /** The provider's sign-in (AuthProvider.getToken): its access token for a scope, null without one. */
    private val tokenFor: ((Scope, Boolean) -> String?)? = null
) : PrerequisiteProvider {

    private val store: PermissionStore = store ?: PermissionStore.FACTORY.createPermissionStore(context)

    override fun permissionStore(): PermissionStore = store

    override suspend fun evaluate(prerequisites: List<Prerequisite>): List<Prerequisite> =
        prerequisites.filterNot { isMet(it) }

    private suspend fun isMet(prerequisite: Prerequisite): Boolean = when (prerequisite) {
        is Prerequisite.Permission -> prerequisite.permissions.all {
            ContextCompat.checkSelfPermission(context, it) == PackageManager.PERMISSION_GRANTED
        }
        Prerequisite.SystemFeature.WirelessSystemFeature -> network.connection == NetworkConnection.Online
        Prerequisite.SystemFeature.LocationSystemFeature ->
            LocationManagerCompat.isLocationEnabled(context.getSystemService(Context.LOCATION_SERVICE) as LocationManager)
        // A device without Bluetooth can never meet it.
        Prerequisite.SystemFeature.BluetoothSystemFeature -> runCatching { Environment.bluetoothAdapter().isEnabled }.getOrDefault(false)
        Prerequisite.SystemFeature.NfcSystemFeature -> NfcAdapter.getDefaultAdapter(context)?.isEnabled == true
        // The provider's sign-in (no auth module): a token granting the scope (renewed if need be, off the main thread).
        is Prerequisite.Authentication -> authModule?.authenticate(prerequisite.scope)?.getOrDefault(false)
            ?: tokenFor?.let { withContext(Dispatchers.IO) { it(prerequisite.scope, false) != null } } ?: false
    }
}
