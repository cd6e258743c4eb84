/*
 * Opens a GATT connection over the LE transport and waits for the connection outcome reported
 * through a callback wrapper. On success, it bundles the GATT handle with its callback wrapper for
 * later use. On failure, a null handle, or cancellation, it closes the wrapper and disconnects and
 * closes the GATT before returning null or rethrowing.
 */
package com.torlatro.sdk.feature.cardreader.bluetooth.le.wrapper.device

import android.bluetooth.BluetoothDevice
import android.content.Context
import connection.ConnectionAttempt
import com.torlatro.sdk.feature.cardreader.bluetooth.le.wrapper.device.gatt.GattCallbackWrapper
import com.torlatro.sdk.feature.cardreader.bluetooth.le.wrapper.device.gatt.GattWrapperImpl
import java.util.concurrent.CancellationException

class DeviceWrapperImpl(private val context: Context, private val device: BluetoothDevice) :
    ConnectionAttempt {

    override suspend fun connect(): GattWrapperImpl? {
        val callbackWrapper = GattCallbackWrapper(context)
        val gatt = device.connectGatt(context, false, callbackWrapper, BluetoothDevice.TRANSPORT_LE)
        if (gatt == null) {
            callbackWrapper.close()
            return null
        }

        try {
            // The predicate accepts every status, so the result depends only on what
            // waitForConnectionStatus reports.
            if (callbackWrapper.waitForConnectionStatus { true }) {
                return GattWrapperImpl(gatt, callbackWrapper)
            }

            callbackWrapper.close()
            gatt.disconnect()
            gatt.close()
            return null
        } catch (cancellationException: CancellationException) {
            callbackWrapper.close()
            gatt.disconnect()
            gatt.close()
            // Rethrown after cleanup so the caller's coroutine still sees the cancellation.
            throw cancellationException
        }
    }
}
