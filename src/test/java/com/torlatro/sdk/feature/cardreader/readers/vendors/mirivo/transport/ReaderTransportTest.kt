package com.torlatro.sdk.feature.cardreader.readers.vendors.mirivo.transport

import app.mirivo.CroneCommand
import com.torlatro.sdk.feature.cardreader.readers.core.ReaderColor
import com.torlatro.sdk.feature.cardreader.readers.core.ReaderModel
import com.torlatro.sdk.feature.cardreader.readers.core.discovery.DiscoveryCandidate
import com.torlatro.sdk.feature.cardreader.readers.core.transport.TransportType
import com.torlatro.sdk.feature.cardreader.readers.vendors.mirivo.crone.MirivoResponse
import com.torlatro.sdk.feature.cardreader.readers.vendors.mirivo.transport.readerwriter.ReaderConnection
import com.torlatro.sdk.feature.cardreader.readers.vendors.mirivo.transport.readerwriter.ReaderWriter
import com.torlatro.sdk.feature.cardreader.readers.vendors.mirivo.transport.readerwriter.TransportReaderWriterRepositoryImpl
import com.torlatro.sdk.feature.cardreader.readers.vendors.mirivo.transport.readerwriter.TransportState
import com.torlatro.sdk.feature.cardreader.readers.vendors.mirivo.transport.readerwriter.discovery.bluetooth.ChannelProvider
import com.torlatro.sdk.feature.cardreader.usb.UsbDeviceInfo
import com.torlatro.sdk.feature.cardreader.usb.UsbDeviceType
import device2.Clock
import discovery.DiscoveryRequest
import discovery.DiscoveryResult
import discovery.DiscoverySource
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.awaitCancellation
import kotlinx.coroutines.channels.Channel
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.flowOf
import kotlinx.coroutines.runBlocking
import kotlinx.coroutines.sync.Mutex
import kotlinx.coroutines.withTimeout
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/**
 * A reader connected over USB, as the readers' transport repository serves it: commands go out over the
 * cable and wait for the reader's answer, what the reader sends of its own reaches the reader's command
 * channel, and a transaction the reader starts holds discovery back until it ends.
 */
@RunWith(RobolectricTestRunner::class)
class ReaderTransportTest {

    private val usb = UsbDeviceInfo(1, 10793, 42666, "Reader", UsbDeviceType.Default)

    private val info = ReaderInfo("S1", ReaderModel.MirivoV3, ReaderColor.Unknown, null, 1, "1.0")

    /** The reader end of the cable: [fromReader] is what it sends; it acknowledges every command written to it. */
    private inner class Cable : ReaderWriter {
        val fromReader = Channel<ByteArray>(Channel.UNLIMITED)
        val written = mutableListOf<ByteArray>()
        override fun getChannel(): TransportState = TransportState.Usb(usb)
        override fun getType() = TransportType.Usb
        override suspend fun open(): Any? = Unit
        override suspend fun close(): Any? = fromReader.receive()
        override suspend fun write(bytes: ByteArray): Any? {
            written.add(bytes)
            send(CroneCommand(0, 257).build())
            return true
        }

        fun send(frame: MirivoResponse) {
            fromReader.trySend(CroneCommandParserImpl().encodeFrame(frame, null))
        }
    }

    private class Candidate : DiscoveryCandidate {
        override val transportType = TransportType.Usb
        override val address: String? = null
        override val readerModel = ReaderModel.MirivoV3
    }

    private val transaction = MutableStateFlow(false)

    private fun connect(cable: Cable): ReaderTransportRepository {
        val source = object : DiscoverySource {
            override fun requests() = flow {
                emit(DiscoveryRequest(Candidate()) { flowOf(DiscoveryResult(info, cable, flow { awaitCancellation() })) })
            }
        }
        val readerWriters = TransportReaderWriterRepositoryImpl(Dispatchers.Default, Mutex(), transaction, listOf(source))
        val transports = object : ReaderTransport.ReaderTransportFactory {
            override fun create(connection: ReaderConnection): ReaderTransport = ReaderTransportImpl(
                dispatcher = Dispatchers.Default,
                mutex = Mutex(),
                readerConnection = connection,
                connectionRepository = readerWriters,
                commandParser = CroneCommandParserImpl(),
                readerProfileProvider = { null },
                clock = Clock { System.currentTimeMillis() },
                transactionOngoing = transaction,
            )
        }
        val scans = object : ChannelProvider {
            override fun openChannel() = Channel<Any>()
        }
        return ReaderTransportRepositoryImpl(Dispatchers.Default, readerWriters, transports, scans)
    }

    @Test
    fun aCommandGetsTheReadersAnswerAndWhatTheReaderSendsOfItsOwnGoesToItsChannel() = runBlocking {
        val cable = Cable()
        val repository = connect(cable)
        withTimeout(10_000) { repository.connections.first { it.containsKey("S1") } }

        val result = withTimeout(10_000) { repository.sendFrame("S1", CroneCommand(1, 257).build()) }

        assertTrue(result is CommandResult.Successful)
        assertEquals(1, cable.written.size)

        cable.send(CroneCommand(1, 1154).build())
        val event = withTimeout(10_000) { repository.openChannel("S1")!!.receive() }
        assertEquals(1154, event.code)
    }

    @Test
    fun aTransactionTheReaderStartsHoldsDiscoveryUntilItEndsAndAFailedStartReleasesIt() = runBlocking {
        val cable = Cable()
        val repository = connect(cable)
        withTimeout(10_000) { repository.connections.first { it.containsKey("S1") } }

        cable.send(CroneCommand(1, 1025).build())
        withTimeout(10_000) { while (!transaction.value) delay(20) }

        cable.send(failed(CroneCommand(1, 1033).build()))
        withTimeout(10_000) { while (transaction.value) delay(20) }

        cable.send(CroneCommand(1, 1033).build())
        withTimeout(10_000) { while (!transaction.value) delay(20) }

        cable.send(CroneCommand(1, 1712).build())
        val codes = withTimeout(10_000) { List(4) { repository.openChannel("S1")!!.receive().code } }
        assertEquals(listOf(1025, 1033, 1033, 1712), codes)
        assertFalse(transaction.value)
    }

    /** The same frame with a non-zero status byte and its checksum made good again. */
    private fun failed(frame: MirivoResponse): MirivoResponse {
        val bytes = frame.bytes
        bytes[3] = 1
        bytes[bytes.size - 1] = com.torlatro.sdk.feature.cardreader.readers.Checksums.checksum(bytes, 0, bytes.size - 1)
        return MirivoResponse.FACTORY.createResponse(bytes, 0, bytes.size)
    }
}
