/*
 * Connects the Android LE scanner to BleScanner: startLowEnergyScan and stopLowEnergyScan drive
 * leScanner with one shared callback. That callback posts each result or failure to the events
 * loop as onDeviceFound, onDeviceLost or onScanError, so the list the channels read changes only
 * on that loop.
 */
package com.torlatro.sdk.feature.cardreader.bluetooth.ble

import android.bluetooth.le.ScanCallback
import android.bluetooth.le.ScanResult
import android.bluetooth.le.ScanSettings
import ble.AndroidLeScanner
import ble.BleScanConfig
import ble.BleScanResult
import ble.LeScanner
import com.torlatro.sdk.commons.thread.EventsLoop
import com.torlatro.sdk.commons.util.Log
import com.torlatro.sdk.feature.cardreader.bluetooth.Bluetooth
import com.torlatro.sdk.feature.cardreader.bluetooth.BluetoothStateMachine
import device2.Environment
import java.io.IOException
import app.scanner.ScannerFilter

class BleScannerImpl(
    stateMachine: BluetoothStateMachine,
    loop: EventsLoop,
    private val leScanner: LeScanner = AndroidLeScanner(),
    environment: Environment,
    private val scanSettings: ScanSettings = BleScanConfig.buildScanSettings(environment.os())
) : BleScanner(stateMachine, loop, environment.clock) {

    /**
     * The same instance goes to startScan and stopScan, so stopping ends the scan that was started
     * with it.
     */
    private val callback = object : ScanCallback() {
        override fun onScanFailed(errorCode: Int) {
            // SCAN_FAILED_ALREADY_STARTED is ignored; any other code becomes an error event that
            // makes polling channels throw IOException.
            if (errorCode != SCAN_FAILED_ALREADY_STARTED) {
                loop.post {
                    onScanError(IOException("Scan failed with code: $errorCode"))
                }
            }
        }

        override fun onScanResult(callbackType: Int, result: ScanResult?) {
            if (result == null) {
                return
            }

            when (callbackType) {
                // Both match types count as found, and onDeviceFound replaces any earlier event
                // with the same address.
                ScanSettings.CALLBACK_TYPE_ALL_MATCHES, ScanSettings.CALLBACK_TYPE_FIRST_MATCH -> {
                    loop.post {
                        onDeviceFound(
                            BleScanResult(result)
                        )
                    }
                }
                // Lost reports without a device are dropped.
                ScanSettings.CALLBACK_TYPE_MATCH_LOST -> if (result.device != null) {
                    loop.post {
                        onDeviceLost(
                            BleScanResult(result)
                        )
                    }
                }
            }
        }
    }

    override fun startLowEnergyScan(settings: ScannerFilter?): Boolean {
        // A null filter starts an unfiltered scan; otherwise the channel filter is converted by
        // BleScanConfig.toScanFilter.
        val success =
            leScanner.startScan(settings?.let { BleScanConfig.toScanFilter(it) }, scanSettings, callback)
        if (success) {
            Log.Bluetooth.d("LE scanner started")
        } else {
            Log.Bluetooth.w("Error starting LE scanner")
        }
        return success
    }

    override fun stopLowEnergyScan() {
        leScanner.stopScan(callback)
        Log.Bluetooth.d("LE scanner stopped")
    }
}
