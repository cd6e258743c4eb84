/*
 * Exposes a connected GATT session as an LeConnection, finding characteristics by UUID across all
 * given services. Writes are split into packets of mtu - 3 bytes and sent in order. For an unknown
 * characteristic, write and setNotification return false and read returns null.
 */
package com.torlatro.sdk.feature.cardreader.bluetooth.le

import bleservice.BleService
import characteristic.CharacteristicUuid as GattCharacteristic
import gatt.BleConnection
import gatt.Gatt
import protocol.ProtocolSettings as GattDescriptor

internal class ConnectionImpl(
    private val transport: Gatt,
    services: List<BleConnection>,
    val mtu: Int
) : LeConnection {
    private val servicesByUuid = services.associateBy { it.uuid() }
    /**
     * If two services hold the same characteristic UUID, associateBy keeps the last one.
     */
    private val characteristicsByUuid = servicesByUuid.values.flatMap { it.characteristics() }.associateBy { it.uuid() }
    private val serviceIds = servicesByUuid.keys.map { BleService(it) }

    override suspend fun disconnect() {
        transport.disconnect()
    }

    override suspend fun write(characteristic: GattCharacteristic, data: ByteArray): Boolean {
        // The lambda parameter named transport is the characteristic, while this.transport is the
        // Gatt. For example, mtu 23 gives 20-byte packets, so 45 bytes go out as 20, 20 and 5. The
        // lazy sequence with all stops at the first failed write.
        return characteristicsByUuid[characteristic.uuid]?.let { transport ->
            data.asSequence().chunked(mtu - 3).map { it.toByteArray() }.all { packet ->
                this.transport.write(transport, packet)
            }
        } ?: false
    }

    override suspend fun read(characteristic: GattCharacteristic): Any? {
        return characteristicsByUuid[characteristic.uuid]?.let { transport.read(it) }
    }

    override suspend fun setNotification(characteristic: GattCharacteristic, descriptor: GattDescriptor, enable: Boolean): Any? {
        return characteristicsByUuid[characteristic.uuid]?.let { transport.setNotification(it, descriptor.uuid, enable) } ?: false
    }
}
