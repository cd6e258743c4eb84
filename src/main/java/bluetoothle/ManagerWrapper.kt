package bluetoothle

import connection.ConnectionAttempt
import kotlinx.coroutines.flow.Flow

/** The platform's Bluetooth LE side: scanning for services and reaching a device by address. */
interface ManagerWrapper {

    /** Scan results for devices offering any of [serviceUuids], until the collector stops. */
    fun scan(serviceUuids: Set<String>): Flow<RawScanResult>

    /** The device at [address], or null without the permission to connect. */
    fun getDevice(address: String): ConnectionAttempt?
}
