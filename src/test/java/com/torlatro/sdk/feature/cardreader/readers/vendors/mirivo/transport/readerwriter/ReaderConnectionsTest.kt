package com.torlatro.sdk.feature.cardreader.readers.vendors.mirivo.transport.readerwriter

import com.torlatro.sdk.feature.cardreader.readers.core.ReaderColor
import com.torlatro.sdk.feature.cardreader.readers.core.ReaderModel
import com.torlatro.sdk.feature.cardreader.readers.core.discovery.DiscoveryCandidate
import com.torlatro.sdk.feature.cardreader.readers.core.transport.TransportType
import com.torlatro.sdk.feature.cardreader.readers.vendors.mirivo.transport.ReaderInfo
import com.torlatro.sdk.feature.cardreader.usb.UsbDeviceInfo
import com.torlatro.sdk.feature.cardreader.usb.UsbDeviceType
import discovery.DiscoveryRequest
import discovery.DiscoveryResult
import discovery.DiscoverySource
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.awaitCancellation
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.flowOf
import kotlinx.coroutines.runBlocking
import kotlinx.coroutines.sync.Mutex
import kotlinx.coroutines.withTimeout
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/** A reader found over Bluetooth and then over USB keeps both links and is written to over the better one, USB. */
@RunWith(RobolectricTestRunner::class)
class ReaderConnectionsTest {

    private class Link(private val transport: TransportType) : ReaderWriter {
        val written = mutableListOf<ByteArray>()
        override fun getChannel(): TransportState =
            if (transport == TransportType.Usb) TransportState.Usb(usb) else TransportState.BluetoothState
        override fun getType() = transport
        override suspend fun open(): Any? = Unit
        override suspend fun close(): Any? = awaitCancellation()
        override suspend fun write(bytes: ByteArray): Any? = written.add(bytes)
    }

    private class Candidate(override val transportType: TransportType, override val address: String?) : DiscoveryCandidate {
        override val readerModel = ReaderModel.MirivoV3
    }

    companion object {
        val usb = UsbDeviceInfo(1, 10793, 42666, "PayPal Reader", UsbDeviceType.Default)
    }

    private val info = ReaderInfo("S1", ReaderModel.MirivoV3, ReaderColor.Unknown, "00:11:22:33:44:55", 1, "1.0")

    private fun request(candidate: Candidate, link: Link) = DiscoveryRequest(candidate) {
        flowOf(DiscoveryResult(info, link, flow { awaitCancellation() }))
    }

    @Test
    fun writesGoOverUsbOnceTheReaderIsAlsoConnectedThere() = runBlocking {
        val bluetooth = Link(TransportType.Bluetooth)
        val cable = Link(TransportType.Usb)
        val source = object : DiscoverySource {
            override fun requests() = flow {
                emit(request(Candidate(TransportType.Bluetooth, "00:11:22:33:44:55"), bluetooth))
                emit(request(Candidate(TransportType.Usb, null), cable))
            }
        }
        val repository = TransportReaderWriterRepositoryImpl(Dispatchers.Default, Mutex(), MutableStateFlow(false), listOf(source))

        withTimeout(10_000) {
            while (repository.getReaders().value["S1"]?.transportTypes?.value?.size != 2) delay(20)
        }
        assertEquals(TransportType.Usb, repository.getReaders().value["S1"]!!.activeTransportType)

        assertTrue(repository.writeTo("S1", byteArrayOf(1, 2)))
        assertEquals(1, cable.written.size)
        assertEquals(0, bluetooth.written.size)
    }
}
