/*
 * Adapts raw and low-energy scan results to ScanResult2 through anonymous wrappers whose getters
 * read the wrapped result on each call, and defines a scanner logger nested under Bluetooth.
 */
package com.torlatro.sdk.feature.cardreader.bluetooth

import com.torlatro.sdk.commons.util.Log
import java.util.UUID
import scan.RawScanResult
import app.scanner.ScanResult2

internal val Log.Companion.BluetoothScanner: Log by lazy { Log.Bluetooth["Scanner"] }

internal fun RawScanResult.toScanResult() =object : ScanResult2 {
    // UUID.fromString throws IllegalArgumentException on a malformed service string, and the list
    // is rebuilt per call.
    override fun getServices(): List<UUID> = this@toScanResult.services.map(UUID::fromString)

    override fun getBluetoothClass2() = bluetoothClass

    override fun getManufacturerData() = this@toScanResult.manufacturerData

    override fun getRssi() = this@toScanResult.rssi

    override fun getAddress() = this@toScanResult.address

    override fun getName(): String = this@toScanResult.name

}

/**
 * A low-energy scan result seen as a scan result of the classic scanner, so both scans feed the
 * same readers list.
 */
internal fun bluetooth.scan.ScanResult2.toScanResult() = object : ScanResult2 {
    // Services go through toString before parsing, so the element type only needs a UUID-formatted
    // string form.
    override fun getServices(): List<UUID> = this@toScanResult.services.map { UUID.fromString(it.toString()) }

    override fun getBluetoothClass2() = bluetoothClass

    override fun getManufacturerData() = this@toScanResult.manufacturerData

    override fun getRssi() = this@toScanResult.rssi

    override fun getAddress() = this@toScanResult.address

    override fun getName(): String = this@toScanResult.name
}
