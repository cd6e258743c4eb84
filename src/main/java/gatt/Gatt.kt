package gatt

import kotlinx.coroutines.flow.Flow

/**
 * An open GATT link to one device: one operation at a time, each answering once the device has
 * (true/value) or has not (false/null).
 */
interface Gatt {

    /** The device's services, empty when discovery failed. */
    suspend fun discoverServices(): List<BleConnection>

    /** The MTU granted, or null when the request failed. */
    suspend fun requestMtu(size: Int): Int?

    /** True while the device is connected. */
    fun connectionState(): Flow<Boolean>

    suspend fun write(characteristic: BleCharacteristic, data: ByteArray): Boolean

    /** The next value the device sends on [characteristic], null once the link is gone. */
    suspend fun read(characteristic: BleCharacteristic): ByteArray?

    suspend fun setNotification(characteristic: BleCharacteristic, descriptorUuid: String, enable: Boolean): Boolean

    suspend fun disconnect()

    suspend fun close()
}

/** A discovered GATT service: its UUID and characteristics. */
interface BleConnection {
    fun uuid(): String

    fun characteristics(): List<BleCharacteristic>
}

/** A discovered GATT characteristic. */
interface BleCharacteristic {
    fun uuid(): String
}
