/*
 * Scans for Bluetooth LE devices advertising given service UUIDs and hands out connection attempts
 * for device addresses, both gated on runtime permissions. Scan results from the platform callback
 * are pushed into a cold flow, and a polling loop in the same flow restarts the platform scan when
 * results stop arriving. The scan runs only while the flow is collected, and leaving the collector
 * stops it.
 */
package com.torlatro.sdk.feature.cardreader.bluetooth.le.wrapper

import android.Manifest
import android.bluetooth.le.BluetoothLeScanner
import android.bluetooth.BluetoothManager
import android.bluetooth.le.ScanCallback
import android.bluetooth.le.ScanFilter
import android.bluetooth.le.ScanResult
import android.bluetooth.le.ScanSettings
import android.content.Context
import android.content.pm.PackageManager
import android.os.Build
import android.os.ParcelUuid
import android.os.SystemClock
import androidx.core.content.ContextCompat
import bluetoothle.ManagerWrapper
import bluetoothle.RawScanResult
import bluetoothle.ScanResultEvent
import connection.ConnectionAttempt
import com.torlatro.sdk.commons.util.Log
import com.torlatro.sdk.feature.cardreader.bluetooth.le.device.ScanResultType
import com.torlatro.sdk.feature.cardreader.bluetooth.le.wrapper.device.DeviceWrapperImpl
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.callbackFlow
import java.util.UUID
import kotlin.coroutines.CoroutineContext

internal class ManagerWrapperImpl(private val context: Context) : ManagerWrapper, CoroutineScope {
    private val log = Log.create("BluetoothLeManagerWrapper")
    private val bluetoothManager = context.getSystemService(Context.BLUETOOTH_SERVICE) as BluetoothManager
    private val bluetoothAdapter = bluetoothManager.adapter
    private val ioContext: CoroutineContext = Dispatchers.IO + Job()

    /**
     * Android 12 (S) and later need BLUETOOTH_CONNECT, while older versions need the legacy
     * BLUETOOTH permission.
     */
    private val hasConnectPermission: Boolean get() {
        if (!needsPermissionCheck()) return true

        val permission = when {
            Build.VERSION.SDK_INT >= Build.VERSION_CODES.S -> Manifest.permission.BLUETOOTH_CONNECT
            else -> Manifest.permission.BLUETOOTH
        }

        val permissionCheck = ContextCompat.checkSelfPermission(
            context,
            permission,
        )

        return permissionCheck == PackageManager.PERMISSION_GRANTED
    }

    /**
     * All checks must pass: coarse location always, fine location from Android 10 (Q), then
     * BLUETOOTH_SCAN on S+ or BLUETOOTH_ADMIN below S. The first denied one returns false.
     */
    private val hasScanPermission: Boolean get() {
        if (!needsPermissionCheck()) return true

        val coarseLocationCheck = ContextCompat.checkSelfPermission(
            context,
            Manifest.permission.ACCESS_COARSE_LOCATION,
        )
        if (coarseLocationCheck != PackageManager.PERMISSION_GRANTED) return false

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            val locationCheck = ContextCompat.checkSelfPermission(
                context,
                Manifest.permission.ACCESS_FINE_LOCATION,
            )
            if (locationCheck != PackageManager.PERMISSION_GRANTED) return false
        }

        val permission = when {
            Build.VERSION.SDK_INT >= Build.VERSION_CODES.S -> Manifest.permission.BLUETOOTH_SCAN
            else -> Manifest.permission.BLUETOOTH_ADMIN
        }

        val permissionCheck = ContextCompat.checkSelfPermission(
            context,
            permission,
        )

        return permissionCheck == PackageManager.PERMISSION_GRANTED
    }

    /**
     * Read from the adapter on each access rather than cached, so every start and stop call asks
     * the adapter again and is skipped when it returns null.
     */
    private val leScanner: BluetoothLeScanner? get() = bluetoothAdapter.bluetoothLeScanner

    /**
     * Returns true, so both permission getters always perform their checks.
     */
    private fun needsPermissionCheck(): Boolean = true

    override fun scan(serviceUuids: Set<String>): Flow<RawScanResult> = callbackFlow {
        // Without scan permission the block returns before any filter is built or a scan started.
        if (!hasScanPermission) return@callbackFlow

        // One filter per UUID string. UUID.fromString throws IllegalArgumentException for a
        // malformed string, which fails the flow before scanning starts.
        val filters = serviceUuids.map {
            ScanFilter.Builder().setServiceUuid(ParcelUuid(UUID.fromString(it))).build()
        }
        val scanSettings = ScanSettings.Builder().setScanMode(ScanSettings.SCAN_MODE_LOW_LATENCY)
            .build()
        // Written on the binder callback thread and read in the polling loop, so it acts as the
        // shared "last seen" timestamp for restart decisions.
        var lastResultReceived = SystemClock.elapsedRealtime()
        val scanInterval = 5_000L

        val scanCallback = object : ScanCallback() {
            override fun onScanResult(callbackType: Int, result: ScanResult?) {
                log.debug("Scan result: ${result?.device?.name} callback type: $callbackType")
                if (result != null) {
                    lastResultReceived = SystemClock.elapsedRealtime()
                    // trySend does not suspend. If the channel is closed or full, the event is
                    // dropped rather than blocking the callback thread.
                    trySend(
                        ScanResultEvent(
                            context,
                            result,
                            when (callbackType) {
                                ScanSettings.CALLBACK_TYPE_ALL_MATCHES,
                                ScanSettings.CALLBACK_TYPE_FIRST_MATCH,
                                -> ScanResultType.Added
                                // Any other callback type hits the bare return, which exits
                                // onScanResult without emitting.
                                ScanSettings.CALLBACK_TYPE_MATCH_LOST -> ScanResultType.Deleted
                                else -> return
                            }
                        ),
                    )
                }
            }
        }
        try {
            log.debug("Starting scanning for $serviceUuids")
            leScanner?.startScan(filters, scanSettings, scanCallback)
            // Restart the scan whenever no result arrived within the interval
            do {
                // Example: last result at t=0, check at t=5000 gives 5000 >= 5000, so the scan
                // restarts. The timestamp is not reset by a restart, so while results stay absent
                // every later check restarts again.
                if (SystemClock.elapsedRealtime() - lastResultReceived >= scanInterval) {
                    log.warning("Could not get scan result for $scanInterval millis. SDK could be throttling scans. Retrying scan again")
                    leScanner?.stopScan(scanCallback)
                    leScanner?.startScan(filters, scanSettings, scanCallback)
                }
                // The loop only ends through cancellation of the collector, thrown from this
                // delay, which then runs the finally block.
                delay(scanInterval)
            } while (true)
        } finally {
            log.debug("Stopped scanning")
            // Runs on cancellation or any failure, so the platform scan does not outlive the
            // flow's collection.
            leScanner?.stopScan(scanCallback)
        }
    }

    override fun getDevice(address: String): ConnectionAttempt? {
        if (!hasConnectPermission) return null
        // getRemoteDevice throws IllegalArgumentException for an invalid address string, and
        // nothing here catches it.
        val device = DeviceWrapperImpl(context, bluetoothAdapter.getRemoteDevice(address))
        return device
    }

    override val coroutineContext: CoroutineContext
        get() = ioContext
}
