package com.torlatro.sdk.feature.cardreader.bluetooth.le

import bluetooth.scan.BluetoothDevice2
import bluetoothle.ManagerWrapper
import bluetoothle.RawScanResult
import characteristic.CharacteristicUuid
import connection.ConnectionAttempt
import gatt.BleCharacteristic
import gatt.BleConnection
import gatt.Gatt
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.emptyFlow
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test

/** Talking to a reader over Bluetooth LE: the link is opened once, writes go out in MTU-sized packets. */
class BluetoothLeTest {

    private class Link(private val services: List<BleConnection>) : Gatt {
        val packets = mutableListOf<ByteArray>()
        var closed = false
        override suspend fun discoverServices() = services
        override suspend fun requestMtu(size: Int): Int? = 23
        override fun connectionState(): Flow<Boolean> = MutableStateFlow(true)
        override suspend fun write(characteristic: BleCharacteristic, data: ByteArray) = packets.add(data)
        override suspend fun read(characteristic: BleCharacteristic): ByteArray? = null
        override suspend fun setNotification(characteristic: BleCharacteristic, descriptorUuid: String, enable: Boolean) = true
        override suspend fun disconnect() = Unit
        override suspend fun close() { closed = true }
    }

    private val rx = object : BleCharacteristic { override fun uuid() = "rx" }
    private val service = object : BleConnection {
        override fun uuid() = "svc"
        override fun characteristics() = listOf(rx)
    }

    private fun ble(link: Link): BluetoothLeApi {
        val device = object : ConnectionAttempt { override suspend fun connect() = link }
        val manager = object : ManagerWrapper {
            override fun scan(serviceUuids: Set<String>): Flow<RawScanResult> = emptyFlow()
            override fun getDevice(address: String) = device
        }
        return BluetoothLeImpl(Dispatchers.Unconfined, manager, LeConnection.ConnectionFactoryImpl())
    }

    @Test
    fun aLongWriteGoesOutInPacketsOfTheMtuLessTheHeader() = runBlocking {
        val link = Link(listOf(service))
        val reader = BluetoothDevice2("00:11:22:33:44:55")

        assertEquals(true, ble(link).write(reader, CharacteristicUuid("rx"), ByteArray(45) { it.toByte() }))

        assertEquals(listOf(20, 20, 5), link.packets.map { it.size })
        assertEquals(44.toByte(), link.packets.last().last())
    }

    @Test
    fun aDeviceWithoutServicesIsNotConnectedAndItsLinkIsClosed() = runBlocking {
        val link = Link(emptyList())

        assertFalse(ble(link).connect(BluetoothDevice2("00:11:22:33:44:55")) as Boolean)
        assertTrue(link.closed)
    }
}
