package com.torlatro.sdk.feature.cardreader.bluetooth

import com.torlatro.sdk.commons.util.Log
import java.util.UUID
import scan.RawScanResult
import scanner.ScanResult2

/**
 * A child of the Bluetooth log, tagged "Scanner".
 */
internal val Log.Companion.BluetoothScanner: Log by lazy { Log.Bluetooth["Scanner"] }

/**
 * A live view, not a snapshot: each getter reads the raw result again whenever it is accessed.
 */
internal fun RawScanResult.toScanResult() =object : ScanResult2 {
    // Parsed again on every access. A malformed entry makes UUID.fromString throw
    // IllegalArgumentException.
    override val services: List<UUID>
        get() = this@toScanResult.services.map(UUID::fromString)

    override val bluetoothClass2 get() = bluetoothClass

    override val manufacturerData get() = this@toScanResult.manufacturerData

    override val rssi get() = this@toScanResult.rssi

    override val address get() = this@toScanResult.address

    override val name: String get() = this@toScanResult.name

}
