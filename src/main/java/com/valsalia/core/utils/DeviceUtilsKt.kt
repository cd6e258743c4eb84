/*
 * Extension helpers that read device and system state on each call: Play services availability,
 * the NFC adapter, system feature versions, the hardware keystore, Bluetooth, developer options
 * and location, plus a standalone date-range check. They share no state. Where a system service is
 * missing, the safe cast yields null and the helper returns null or false instead of throwing.
 */
package com.valsalia.core.utils

import android.bluetooth.BluetoothManager
import android.content.Context
import android.content.pm.PackageManager
import android.location.LocationManager
import android.nfc.NfcAdapter
import android.nfc.NfcManager
import android.os.Build
import android.provider.Settings

import com.google.android.gms.common.ConnectionResult
import com.google.android.gms.common.GoogleApiAvailability

import location.LocationHelper

import java.text.ParseException
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Locale

/**
 * Passed to hasSystemFeature, which reports the keystore feature only when its declared version is
 * at least this value.
 */
const val MIN_KEYSTORE_FEATURE_VERSION = 100

fun Context.getPlayServicesStatus(): PlayServicesStatus {
    val status = GoogleApiAvailability.getInstance().isGooglePlayServicesAvailable(this)

    // Any code other than SUCCESS or SERVICE_MISSING is kept raw inside ErrorStatus so callers can
    // inspect it.
    return(when (status) {
        ConnectionResult.SUCCESS -> PlayServicesStatus.AvailableStatus
        ConnectionResult.SERVICE_MISSING -> PlayServicesStatus.ServiceMissingStatus
        else -> PlayServicesStatus.ErrorStatus(
            status
        )
    })
}

fun Context.getNfcAdapter(): NfcAdapter? {
    val nfcManager = getSystemService(Context.NFC_SERVICE) as? NfcManager
    return nfcManager?.defaultAdapter
}

/**
 * Null when no system feature has this name (or the system lists none); the first match wins.
 */
fun Context.getFeatureVersion(name: String): Int? =
    packageManager.systemAvailableFeatures.orEmpty().find { feature ->
            feature.name == name
        }?.version

/**
 * Below Android S the check short-circuits to false without querying the package manager.
 */
val Context.hasKeystoreFeature: Boolean
    get() = Build.VERSION.SDK_INT >= Build.VERSION_CODES.S && packageManager.hasSystemFeature(PackageManager.FEATURE_HARDWARE_KEYSTORE, MIN_KEYSTORE_FEATURE_VERSION)

val Context.isBluetoothEnabled: Boolean
    get() {
        val bluetoothManager = getSystemService(Context.BLUETOOTH_SERVICE) as? BluetoothManager
        // Comparing with true turns a missing manager or adapter into false.
        return bluetoothManager?.adapter?.isEnabled == true
    }

val Context.isDeveloperOptionsEnabled: Boolean
    get() {
        // A default of 0 makes an absent setting read as disabled.
        return Settings.Global.getInt(contentResolver,
            Settings.Global.DEVELOPMENT_SETTINGS_ENABLED, 0) != 0
    }

val Context.isLocationEnabled: Boolean
    get() {
        val locationManager = getSystemService(Context.LOCATION_SERVICE) as? LocationManager
        // A missing manager returns false before LocationHelper is consulted.
        return locationManager != null && LocationHelper.isLocationEnabled(locationManager)
    }

/**
 * Null, blank or unparseable input gives false; the date must be yyyy-MM-dd.
 */
fun isDateWithinMonths(date: String?, months: Int) : Boolean {
    try {
        if (!date.isNullOrBlank()) {
            val parseDate = SimpleDateFormat("yyyy-MM-dd", Locale.ROOT).parse(date)
            val calendar: Calendar = Calendar.getInstance()
            // With months = 3 the cutoff is the current moment three months back, and the parsed
            // date, at midnight, must be strictly later.
            calendar.add(Calendar.MONTH, -months)
            if (parseDate != null && parseDate.after(calendar.time)) return true
        }
    } catch (e: ParseException) { /* Date cannot be parsed. */ }
    return false
}
