/*
 * Turns Bluetooth scan events into discovery candidates, and for a chosen candidate connects to
 * the reader, resets it and works out its ReaderInfo. candidates() maps each scan event to an
 * added or deleted discovery event keyed by address. prepareCandidate() builds a reader-writer
 * through the factory, and discover() then uses that writer, which it expects to be an
 * ExtendedReaderWriter. On success discover returns the info, the writer and a flow that finishes
 * on disconnection. On any failure it calls open() on the writer and returns null.
 */
package com.torlatro.sdk.feature.cardreader.readers.vendors.mirivo.transport.readerwriter.discovery.bluetooth

import android.content.Context
import com.torlatro.sdk.feature.cardreader.readers.core.discovery.DiscoveryCandidate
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

/**
 * readerSessionProvider is called on each discover; when it returns null, or has no offline
 * storage, the stored-reader lookup is skipped and the reader is queried directly.
 */
internal class BluetoothReaderDiscoveryRepository(
    dispatcher: CoroutineDispatcher,
    private val bluetoothClient: BluetoothLeApi,
    private val candidateSource: ChannelProvider,
    private val readerWriterFactory: ReaderWriter.ReaderWriterFactory,
    private val commandParser: CroneCommandParser,
    private val readerSessionProvider: () -> StorageProvider?,
) : BaseReaderDiscoveryRepository() {

    override val logTag: String = "BluetoothReaderDiscoveryRepository"

    /**
     * A new channel is opened on each call, and consumeAsFlow lets the result be collected only
     * once. For example, Add with address A and model M gives Added(A, BluetoothCandidate(M, A)),
     * and a later Cancel with A gives Deleted(A), so the address is what pairs the two. Any event
     * that is not a BluetoothScanEvent throws ClassCastException.
     */
    override fun candidates() = candidateSource.openChannel().consumeAsFlow().map {
        when (val event = it as BluetoothScanEvent) {
            is BluetoothScanEvent.Add -> DiscoveryEvent.Added(
                event.address,
                BluetoothCandidate(
                    event.readerModel,
                    event.address
                )
            )
            is BluetoothScanEvent.Cancel -> DiscoveryEvent.Deleted(event.address)
        }
    }

    /**
     * Throws ClassCastException for a candidate that is not a BluetoothCandidate.
     */
    override suspend fun prepareCandidate(candidate: DiscoveryCandidate): ReaderWriter =
        connectKnown(candidate as BluetoothCandidate)

    override suspend fun discover(
        candidate: DiscoveryCandidate,
        readerWriter: ReaderWriter,
        readerInfo: ReaderInfo?
    ): DiscoveryResult? {
        val btCandidate = candidate as BluetoothCandidate
        readerWriter as ExtendedReaderWriter
        logger.info("Connecting to bluetooth address: ${btCandidate.address}, reader model: ${btCandidate.readerModel}")
        val device = BluetoothDevice2(btCandidate.address)
        // Both steps must yield exactly true: a connect that times out after 5000 ms gives null,
        // which fails the check. Because && short-circuits, reset() is not called when the connect
        // fails.
        val successful =
            withTimeoutOrNull(5000) { bluetoothClient.connect(device) } == true &&
                readerWriter.reset() == true
        return if (successful) {
            logger.info("Connected to bluetooth address: ${btCandidate.address}, reader model: ${btCandidate.readerModel}")
            // Given info first, then info stored for this address, and only then ask the reader itself
            val info = readerInfo ?: readerSessionProvider()
                ?.offlineStorage
                ?.readers
                ?.firstOrNull { it.first == btCandidate.address }
                ?.second
                ?.let {
                    // Rebuilt from the stored entry whose first element equals the candidate
                    // address; the address comes from the candidate rather than the entry.
                    ReaderInfo(
                        serialNumber = it.serial,
                        readerModel = it.model,
                        readerColor = it.color,
                        bluetoothAddress = btCandidate.address,
                        paVersionCode = it.software.softwareVersionCode,
                        firmwareVersion = it.software.firmwareVersion
                    )
                }
                ?: run {
                    readerWriter.readAll()
                    logger.info("Fetching reader info for bluetooth device: $btCandidate")
                    // The write and the decode share one 10000 ms limit. A timeout, or a write
                    // that returns anything but true, leaves info null, and the ?.copy then leaves
                    // it null too.
                    withTimeoutOrNull(10000) {
                        if (readerWriter.write(
                                commandParser.encodeReaderInfoCommand(
                                    hasChallenge = false
                                )
                            ) == true
                        ) {
                            // The bytes handed to the decoder come from close(), cast to
                            // ByteArray?; any other non-null return type throws here.
                            commandParser.decodeReaderInfo {
                                readerWriter.close() as ByteArray?
                            }
                        } else {
                            null
                        }
                    }?.copy(
                        bluetoothAddress = btCandidate.address
                    )
                }
            return if (info != null) {
                // The flow is cold: waitUntilDisconnection runs only when a collector starts it,
                // and the flow completes without emitting once that call returns.
                val disconnection = flow<Unit> {
                    bluetoothClient.waitUntilDisconnection(device)
                }
                logger.info("Got reader info from bluetooth address: ${btCandidate.address}. Serial number: $info")
                DiscoveryResult(
                    info,
                    readerWriter,
                    disconnection
                )
            } else {
                logger.warn("Could not fetch reader info from bluetooth address: ${btCandidate.address}")
                readerWriter.open()
                null
            }
        } else {
            logger.warn("Cannot connect to bluetooth address: ${btCandidate.address}")
            readerWriter.open()
            null
        }
    }

    /**
     * Builds a writer for the candidate's address and model; the Bluetooth connection itself is
     * attempted later, in discover.
     */
    suspend fun connectKnown(candidate: BluetoothCandidate): ExtendedReaderWriter =
        readerWriterFactory.createBluetooth(BluetoothDevice2(candidate.address), candidate.readerModel)

    companion object {
        // One BluetoothLeApi instance is handed both to the writer factory and to the repository,
        // so discover connects through the same client the writer was built with.
        fun create(context: Context): BluetoothReaderDiscoveryRepository {
            val bluetoothClient = BluetoothLeProvider.get(context)
            val readerWriterFactory = ReaderWriter.DefaultReaderWriterFactory(
                bluetoothClient,
                UsbManager2.PROVIDER.getInstance(context)
            )
            return BluetoothReaderDiscoveryRepository(
                Dispatchers.IO,
                bluetoothClient,
                ChannelProvider.HOLDER.provider,
                readerWriterFactory,
                CroneCommandParser.CroneCommandParserFactory().create(),
                { StorageProvider.factory.current }
            )
        }
    }
}
