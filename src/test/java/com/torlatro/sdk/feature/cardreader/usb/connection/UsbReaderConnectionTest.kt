package com.torlatro.sdk.feature.cardreader.usb.connection

import app.cardreader.usb.UsbEndpointInfo
import app.cardreader.usb.UsbInterfaceInfo
import app.cardreader.usb.UsbTransport
import com.torlatro.sdk.feature.cardreader.usb.DataDirection
import com.torlatro.sdk.feature.cardreader.usb.UsbDeviceInfo
import com.torlatro.sdk.feature.cardreader.usb.UsbDeviceType
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.awaitCancellation
import kotlinx.coroutines.runBlocking
import kotlinx.coroutines.withTimeout
import org.junit.Assert.assertArrayEquals
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import usbconnection.UsbInterface

/** A reader behind a USB-serial chip (stand-in at the USB transport): chip set-up, status bytes, packets. */
@RunWith(RobolectricTestRunner::class)
class UsbReaderConnectionTest {

    private class Chip(private val refusedRequest: Int? = null, private var packet: ByteArray? = null) : UsbTransport {
        val setup = mutableListOf<String>()
        val writes = mutableListOf<Int>()
        var released = false
        override suspend fun awaitConnection() = Unit
        override fun claimInterface(usbInterface: UsbInterfaceInfo) = Unit
        override fun releaseInterface(usbInterface: UsbInterfaceInfo) { released = true }
        override fun controlTransfer(requestType: Int, request: Int, value: Int, index: Int, buffer: ByteArray?, start: Int, length: Int): Int {
            setup += "$request:$value"
            return if (request == refusedRequest) -1 else 0
        }
        override suspend fun readFromEndpoint(endpoint: UsbEndpointInfo): ByteArray? = packet?.also { packet = null } ?: awaitCancellation()
        override suspend fun writeToEndpoint(endpoint: UsbEndpointInfo, data: ByteArray, timeoutMillis: Int): Int = data.size.also { writes += it }
    }

    private fun endpoint(direction: DataDirection) = object : UsbEndpointInfo {
        override fun getDirection() = direction
        override fun getMaxPacketSize() = 64
    }
    private val iface = UsbInterface(
        object : UsbInterfaceInfo {
            override fun getEndpoints(): List<Any> = emptyList()
            override fun getId() = 0
        },
        endpoint(DataDirection.IN), endpoint(DataDirection.OUT)
    )
    private val ft232r = UsbDeviceInfo(7, 1027, 24577, "reader", UsbDeviceType.FT232R)

    @Test
    fun serialChipIsSetUpThenReadsDropTheStatusBytesAndWritesGoInPackets() = runBlocking {
        val chip = Chip(packet = byteArrayOf(0x01, 0x60, 0x02, 0x10, 0x03))
        val connection = withTimeout(5000) { UsbDeviceConnectionFactoryImpl(Dispatchers.Default).create(ft232r, chip, iface)!! }

        // reset, port reset, flow control off, 8N1, latency timer, baud rate
        assertEquals(listOf("0:0", "1:514", "1:257", "4:8", "2:256", "3:26"), chip.setup)
        assertArrayEquals(byteArrayOf(0x02, 0x10, 0x03), withTimeout(5000) { connection.getDataChannel().receive() })
        assertTrue(withTimeout(5000) { connection.write(ByteArray(150)).await() })
        assertEquals(listOf(64, 64, 22), chip.writes)
        withTimeout(5000) { connection.close() }
    }

    @Test
    fun aChipThatRefusesItsSetUpGivesNoConnection() = runBlocking {
        val chip = Chip(refusedRequest = 1)

        assertNull(withTimeout(5000) { UsbDeviceConnectionFactoryImpl(Dispatchers.Default).create(ft232r, chip, iface) })
        assertEquals(listOf("0:0", "1:514"), chip.setup)
        assertTrue(chip.released)
    }
}
