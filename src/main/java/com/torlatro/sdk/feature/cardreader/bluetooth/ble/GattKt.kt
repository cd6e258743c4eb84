/*
 * Keeps shared BLE helpers at file level: the client configuration descriptor UUID, two Bluetooth
 * loggers that are created on first access, and a readable name for a profile connection state
 * integer.
 */
@file:JvmName("GattKt")

package com.torlatro.sdk.feature.cardreader.bluetooth.ble

import android.bluetooth.BluetoothProfile
import com.torlatro.sdk.commons.util.Log
import com.torlatro.sdk.feature.cardreader.bluetooth.Bluetooth
import java.util.UUID

// Client characteristic configuration descriptor
private val clientConfigUuid = UUID.fromString("00002902-0000-1000-8000-00805f9b34fb")
private val gattLog by lazy { Log.Bluetooth.get("Gatt") }
private val gattWrapperLog by lazy { Log.Bluetooth.get("GattWrapper") }

internal fun getClientConfigUuid() = clientConfigUuid
fun Log.Companion.getGattLog() = gattLog
internal fun Log.Companion.getGattWrapperLog() = gattWrapperLog

internal fun Int.describeState(): String = stateName()

/**
 * Each of the four profile states maps to its name with a trailing space, while any other value
 * yields STATE_UNKNOWN without one.
 */
private fun Int.stateName() = when (this) {
    BluetoothProfile.STATE_CONNECTED -> "STATE_CONNECTED "
    BluetoothProfile.STATE_CONNECTING -> "STATE_CONNECTING "
    BluetoothProfile.STATE_DISCONNECTED -> "STATE_DISCONNECTED "
    BluetoothProfile.STATE_DISCONNECTING -> "STATE_DISCONNECTING "
    else -> "STATE_UNKNOWN"
}
