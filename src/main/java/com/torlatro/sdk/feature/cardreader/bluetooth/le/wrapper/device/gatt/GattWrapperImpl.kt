package com.torlatro.sdk.feature.cardreader.bluetooth.le.wrapper.device.gatt

import android.annotation.SuppressLint
import android.bluetooth.BluetoothGatt
import android.bluetooth.BluetoothGattCharacteristic
import android.bluetooth.BluetoothGattDescriptor
import android.bluetooth.BluetoothGattService
import gatt.BleCharacteristic
import gatt.BleConnection
import gatt.Gatt
import kotlinx.coroutines.flow.Flow
import java.util.UUID

/**
 * An open GATT link: each operation is started on [gatt] and answered through [callback], which
 * lets one operation run at a time. Takes ownership of both; [close] releases them.
 */
@SuppressLint("MissingPermission")
@Suppress("DEPRECATION")
class GattWrapperImpl(
    private val gatt: BluetoothGatt,
    private val callback: GattCallbackWrapper,
) : Gatt {

    private class Service(val service: BluetoothGattService) : BleConnection {
        override fun uuid() = service.uuid.toString()
        override fun characteristics(): List<BleCharacteristic> = service.characteristics.map(::Characteristic)
    }

    private class Characteristic(val characteristic: BluetoothGattCharacteristic) : BleCharacteristic {
        override fun uuid() = characteristic.uuid.toString()
    }

    private val BleCharacteristic.platform get() = (this as Characteristic).characteristic

    override suspend fun discoverServices(): List<BleConnection> =
        if (callback.waitForServicesDiscovered { gatt.discoverServices() }) gatt.services.map(::Service) else emptyList()

    override suspend fun requestMtu(size: Int): Int? = callback.waitForMtuChange { gatt.requestMtu(size) }

    override fun connectionState(): Flow<Boolean> = callback.connectionState

    override suspend fun write(characteristic: BleCharacteristic, data: ByteArray): Boolean {
        val platform = characteristic.platform
        return callback.waitForWrite {
            platform.value = data
            platform.writeType = BluetoothGattCharacteristic.WRITE_TYPE_DEFAULT
            gatt.writeCharacteristic(platform)
        }
    }

    override suspend fun read(characteristic: BleCharacteristic): ByteArray? =
        callback.getCharacteristicChange(characteristic.uuid())

    override suspend fun setNotification(characteristic: BleCharacteristic, descriptorUuid: String, enable: Boolean): Boolean {
        val platform = characteristic.platform
        if (!gatt.setCharacteristicNotification(platform, enable)) return false
        val descriptor = platform.getDescriptor(UUID.fromString(descriptorUuid)) ?: return false
        return callback.waitForDescriptorWrite {
            descriptor.value = if (enable) {
                BluetoothGattDescriptor.ENABLE_NOTIFICATION_VALUE
            } else {
                BluetoothGattDescriptor.DISABLE_NOTIFICATION_VALUE
            }
            gatt.writeDescriptor(descriptor)
        }
    }

    override suspend fun disconnect() {
        gatt.disconnect()
    }

    override suspend fun close() {
        callback.close()
        gatt.disconnect()
        gatt.close()
    }
}
