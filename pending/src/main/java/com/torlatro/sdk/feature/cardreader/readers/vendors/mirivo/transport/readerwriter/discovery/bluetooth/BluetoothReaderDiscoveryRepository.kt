package com.torlatro.sdk.feature.cardreader.readers.vendors.mirivo.transport.readerwriter.discovery.bluetooth

import android.content.Context
import discovery.DiscoveryCandidate
import discovery.DiscoveryResult
import bluetooth.scan.BluetoothDevice2
import app.cardreader.storage.StorageProvider
import com.torlatro.sdk.feature.cardreader.bluetooth.le.BluetoothLeApi
import com.torlatro.sdk.feature.cardreader.bluetooth.le.BluetoothLeProvider
import com.torlatro.sdk.feature.cardreader.readers.vendors.mirivo.transport.CroneCommandParser
import com.torlatro.sdk.feature.cardreader.readers.vendors.mirivo.transport.ReaderInfo
import com.torlatro.sdk.feature.cardreader.readers.vendors.mirivo.transport.readerwriter.ExtendedReaderWriter
import com.torlatro.sdk.feature.cardreader.readers.vendors.mirivo.transport.readerwriter.ReaderWriter
import com.torlatro.sdk.feature.cardreader.readers.vendors.mirivo.transport.readerwriter.discovery.BaseReaderDiscoveryRepository
import com.torlatro.sdk.feature.cardreader.readers.vendors.mirivo.transport.readerwriter.discovery.DiscoveryEvent
import com.torlatro.sdk.feature.cardreader.usb.UsbManager2
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withTimeoutOrNull
import kotlinx.coroutines.flow.consumeAsFlow
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.map

internal class BluetoothReaderDiscoveryRepository(
    dispatcher: CoroutineDispatcher,
    private val bluetoothClient: BluetoothLeApi,
    private val candidateSource: ChannelProvider<BluetoothScanEvent>,
    private val readerWriterFactory: ReaderWriter.ReaderWriterFactory,
    private val commandParser: CroneCommandParser,
    private val readerSessionProvider: () -> StorageProvider?,
) : BaseReaderDiscoveryRepository(dispatcher) {

    override val tag: String = "BluetoothReaderDiscoveryRepository"

    /**
     * The getter runs again on every access and reads openChannel afresh. A flow from
     * consumeAsFlow can be collected only once.
     */
    override val candidates get() = candidateSource.openChannel.consumeAsFlow().map {
        when (it) {
            is BluetoothScanEvent.Found -> DiscoveryEvent.Found(
                it.address,
                BluetoothCandidate(
                    it.device,
                    it.address
                )
            )
            is BluetoothScanEvent.Lost -> DiscoveryEvent.Lost(it.address)
        }
    }

    override suspend fun prepareCandidate(candidate: DiscoveryCandidate): ReaderWriter =
        connectKnown(candidate as BluetoothCandidate)

    override suspend fun discover(
        candidate: DiscoveryCandidate,
        readerWriter: ReaderWriter,
        readerInfo: ReaderInfo?
    ): DiscoveryResult? {
        // Both casts are preconditions: any other candidate or reader-writer type throws
        // ClassCastException here.
        val btCandidate = candidate as BluetoothCandidate
        readerWriter as ExtendedReaderWriter
        log.info("Connecting to bluetooth address: ${btCandidate.address}, reader model: ${btCandidate.model}")
        val device = BluetoothDevice2(btCandidate.address)
        // A connect that has not finished after 5000 ms gives null and counts as a failure.
        // reset() runs only if connect returned true.
        val successful =
            withTimeoutOrNull(5000) { bluetoothClient.connect(device) } == true &&
                readerWriter.reset()
        return if (successful) {
            log.info("Connected to bluetooth address: ${btCandidate.address}, reader model: ${btCandidate.model}")
            // Given info first, then info stored for this address, and only then ask the reader itself
            val info = readerInfo ?: readerSessionProvider()
                ?.offlineStorage
                ?.readers
                ?.firstOrNull { it.first == btCandidate.address }
                ?.second
                ?.let {
                    // The stored software version and revision become majVersion and minVersion.
                    // When several stored entries share the address, the first one wins.
                    ReaderInfo(
                        serial = it.serial,
                        model = it.model,
                        color = it.color,
                        address = btCandidate.address,
                        majVersion = it.software.version,
                        minVersion = it.software.revision
                    )
                }
                ?: run {
                    // This runs before the info request is written, so whatever it reads cannot be
                    // the reply.
                    readerWriter.readAll()
                    log.info("Fetching reader info for bluetooth device: $btCandidate")
                    // The 10000 ms limit covers both the write and the decode. A timeout or a
                    // failed write gives null. Otherwise the address is replaced with the
                    // candidate's, so the result always carries the Bluetooth address.
                    withTimeoutOrNull(10000) {
                        if (readerWriter.write(
                                commandParser.encodeReaderInfoCommand(
                                    ignoreResponse = false
                                )
                            )
                        ) {
                            commandParser.decodeReaderInfo {
                                readerWriter.read()
                            }
                        } else {
                            null
                        }
                    }?.copy(
                        address = btCandidate.address
                    )
                }
            return if (info != null) {
                // This flow is cold, so awaitDisconnection starts only when a collector
                // subscribes. The flow ends without emitting once that call returns.
                val disconnection = flow<Unit> {
                    bluetoothClient.awaitDisconnection(device)
                }
                log.info("Got reader info from bluetooth address: ${btCandidate.address}. Serial number: $info")
                DiscoveryResult(
                    info,
                    readerWriter,
                    disconnection
                )
            } else {
                log.warn("Could not fetch reader info from bluetooth address: ${btCandidate.address}")
                readerWriter.open()
                null
            }
        } else {
            log.warn("Cannot connect to bluetooth address: ${btCandidate.address}")
            // On both failure paths, open() is called before null is returned.
            readerWriter.open()
            null
        }
    }

    /**
     * This only builds the reader-writer for the address and model. The connect happens later, in
     * discover.
     */
    suspend fun connectKnown(candidate: BluetoothCandidate): ExtendedReaderWriter =
        readerWriterFactory.createBluetooth(BluetoothDevice2(candidate.address), candidate.model)

    companion object {
        fun create(context: Context): BluetoothReaderDiscoveryRepository {
            val bluetoothClient = BluetoothLeProvider.get(context)
            val readerWriterFactory = ReaderWriter.DefaultReaderWriterFactory(
                bluetoothClient,
                UsbManager2.Factory.get(context)
            )
            return BluetoothReaderDiscoveryRepository(
                Dispatchers.IO,
                bluetoothClient,
                ChannelProvider.Factory.create(),
                readerWriterFactory,
                CroneCommandParser.CroneCommandParserFactory().create(),
                { StorageProvider.factory.get() }
            )
        }
    }
}
