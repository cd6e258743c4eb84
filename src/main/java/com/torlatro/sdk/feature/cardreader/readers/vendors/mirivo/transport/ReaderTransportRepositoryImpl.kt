/*
 * Maintains one ReaderTransport per reader key by folding the connection repository's reader map,
 * and routes commands, frames, wake-ups, card records and state queries to the transport
 * registered under a given name. The suspend and plain calls read the current snapshot of
 * transports and do nothing, or return null or false, when no entry exists; the flow-returning
 * queries match keys by suffix and follow later map updates. Connecting and disconnecting go
 * through Bluetooth scan events and the connection repository, and both then wait on the
 * transports map to see the result. All eager collection runs in this object's own scope, built
 * from the given dispatcher and a fresh Job.
 */
package com.torlatro.sdk.feature.cardreader.readers.vendors.mirivo.transport

import app.cardreader.storage.ChannelEncryption as CardRecord
import com.torlatro.sdk.commons.util.Log
import com.torlatro.sdk.feature.cardreader.readers.core.ReaderModel
import com.torlatro.sdk.feature.cardreader.readers.core.transport.TransportType
import com.torlatro.sdk.feature.cardreader.readers.vendors.mirivo.crone.MirivoResponse
import com.torlatro.sdk.feature.cardreader.readers.vendors.mirivo.transport.readerwriter.ReaderConnection
import com.torlatro.sdk.feature.cardreader.readers.vendors.mirivo.transport.readerwriter.ReaderWriterRepository as ReaderConnectionRepository
import com.torlatro.sdk.feature.cardreader.readers.vendors.mirivo.transport.readerwriter.TransportState
import com.torlatro.sdk.feature.cardreader.readers.vendors.mirivo.transport.readerwriter.discovery.bluetooth.ChannelProvider
import com.torlatro.sdk.feature.cardreader.readers.vendors.mirivo.transport.readerwriter.discovery.bluetooth.BluetoothScanEvent
import com.torlatro.sdk.feature.cardreader.usb.UsbDeviceInfo
import kotlin.coroutines.CoroutineContext
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.cancel
import kotlinx.coroutines.withTimeoutOrNull
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.asFlow
import kotlinx.coroutines.flow.collect
import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.flow.emitAll
import kotlinx.coroutines.flow.emptyFlow
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.flow.firstOrNull
import kotlinx.coroutines.flow.flatMapLatest
import kotlinx.coroutines.flow.flowOf
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.mapNotNull
import kotlinx.coroutines.flow.onEach
import kotlinx.coroutines.flow.runningFold
import kotlinx.coroutines.flow.stateIn
import kotlinx.coroutines.flow.takeWhile
import kotlinx.coroutines.flow.transformLatest
import kotlinx.coroutines.sync.Mutex

internal class ReaderTransportRepositoryImpl(
    dispatcher: CoroutineDispatcher,
    private val connectionRepository: ReaderConnectionRepository,
    private val transportFactory: ReaderTransport.ReaderTransportFactory,
    private val bluetoothChannels: ChannelProvider,
) : ReaderTransportRepository, CoroutineScope {
    /**
     * Scope for the eager stateIn collectors below; the fresh Job keeps them apart from any job of
     * the caller.
     */
    override val coroutineContext: CoroutineContext = dispatcher + Job()

    private val log = Log.create("ReaderTransportRepository")
    private val mutex = Mutex()

    /**
     * Keeps one transport per key across updates: an entry is cancelled and rebuilt only when its
     * connection is replaced (a new connection has its own transport states) or it vanishes. runningFold starts from an empty map, and Eagerly
     * collects from construction.
     */
    private val transports = connectionRepository.readers
        .runningFold(emptyMap<String, ReaderTransport>()) { prev, connections ->
                prev
                    .filter {
                        // transports whose connection is gone or has been replaced
                        connections[it.key] != it.value.connection()
                    }
                    .also {
                        // Every filtered entry is cancelled before the new map is built, so an old
                        // transport is stopped before a replacement for its key is created.
                        it.values.forEach { transport ->
                            // cancel removed transports
                            transport.cancel()
                        }
                    }.let { removed ->
                        val actual = prev - removed.map { it.key }
                        connections.mapValues {
                            // Example: prev {A: tA on c1} with connections {A: c2, B: c3} cancels
                            // tA (c1 != c2) and yields {A: new on c2, B: new on c3}; connections
                            // {A: c1} keeps tA as it is.
                            actual[it.key] ?: transportFactory.create(it.value)
                        }
                    }
            }
            .stateIn(this, SharingStarted.Eagerly, mapOf())

    /**
     * Derived from transports rather than from the repository, so it lists only keys that already
     * have a transport, each with that transport's connection.
     */
    private val transportConnections = transports.map {
        it.map { entry -> entry.key to entry.value.connection() }.toMap()
    }.stateIn(this, SharingStarted.Eagerly, mapOf())

    // Collects until the connection of serialNumber changes and returns the last transport type seen
    private suspend fun waitUntilDisconnectionInternal(serialNumber: String, connection: ReaderConnection): TransportType? {
        var activeTransportType: TransportType? = null
        // transports never completes, so collection ends only here: when the serial number's entry
        // is gone or carries another connection. If that is already true, this returns null at
        // once.
        transports.takeWhile {
            // Compared by equality with the captured connection, so a replaced connection under
            // the same key ends collection just as a removed key does.
            connection == it[serialNumber]?.connection()
        }.onEach {
            // Updated on each emission while the connection still matches, so the result is the
            // type seen in the last matching map, or null if the first map already failed the
            // check.
            activeTransportType = it[serialNumber]?.connection()?.activeTransportType
        }.collect()
        return activeTransportType
    }

    private fun List<TransportState>.containsUsbDevice(usbDevice: UsbDeviceInfo) =
        contains(TransportState.Usb(usbDevice)) || contains(
            TransportState.Dock(usbDevice)
        )

    // Transport whose key ends with the given name, or null
    private fun Flow<Map<String, ReaderTransport>>.transportWithReaderInfoByName(name: String) =
        map {
            // Example: name "CD" matches key "AB12CD"; if several keys end with the name, the
            // first in the map's iteration order is used, and no match yields null.
            it.keys.find { address -> address.endsWith(name) }?.let { serialNumber ->
                it[serialNumber]
            }
        }

    override fun getConnections() = transportConnections

    /**
     * Exact-key lookup on the current snapshot; returns null without sending when the key has no
     * transport.
     */
    override suspend fun sendCommand(name: String, frame: MirivoResponse): ReaderEvent? =
        transports.value[name]?.sendWithoutResponse(frame)

    override suspend fun sendFrame(name: String, frame: MirivoResponse): CommandResult? =
        transports.value[name]?.let {
            it.send(frame)
        }

    /**
     * Switches to the matched transport's power-on flow on each map update and emits null while no
     * key matches; distinctUntilChanged drops repeats caused by updates to other keys.
     */
    override fun readerPowerOnState(name: String) = transports
        .transportWithReaderInfoByName(name)
        .transformLatest { emitAll(it?.powerOnState() ?: flowOf(null)) }
        .distinctUntilChanged()

    override suspend fun waitUntilConnection(serialNumber: String, address: String, model: ReaderModel): ReaderInfo {
        // The Bluetooth discovery connects to the reader at its address.
        bluetoothChannels.openChannel().send(BluetoothScanEvent.Add(address, model))

        // Suspends with no timeout until a key ending with the address has a connection whose info
        // is non-null.
        return transports.transportWithReaderInfoByName(address).mapNotNull { it?.connection()?.info }.first()
    }

    /**
     * Returns null if no matching connection appears within ten seconds.
     */
    override suspend fun findReaderWithConnectionByDevice(usbDevice: UsbDeviceInfo): ReaderConnection? = withTimeoutOrNull(10_000L) {
        // transformLatest emits each transport of the latest map; flatMapLatest then follows the
        // transportTypes of the most recently emitted transport, paired with its connection, until
        // a status list holds the device as Usb or Dock.
        transports
            .transformLatest { emitAll(it.values.asFlow()) }
            .flatMapLatest { transport ->
                transport.connection().transportTypes.map { status -> transport.connection() to status }
            }
            .firstOrNull { (_, status) -> status.containsUsbDevice(usbDevice) }
            ?.first
    }

    override fun openChannel(name: String) = transports.value[name]?.commandChannel()

    /**
     * False when no transport exists under the exact name.
     */
    override suspend fun wakeUpReader(name: String): Boolean =
        transports.value[name]?.wakeUp() ?: false

    /**
     * Unlike readerPowerOnState, emits nothing while no key matches, and repeated values are not
     * filtered.
     */
    override fun readerTransportTypeState(name: String) =
        transports.transportWithReaderInfoByName(name).transformLatest {
            emitAll(it?.connection()?.activeTransportTypeFlow() ?: emptyFlow())
        }

    // Waits until the current connection of the reader goes away and returns its last transport type
    override suspend fun waitUntilDisconnection(name: String): TransportType? {
        val transport = transports.value[name]
        val connection = transport?.connection()
        val connectionId = connection?.id
        // Null when there is no transport, no connection or a connection without an id; otherwise
        // suspends until that connection leaves the map.
        return connection?.let {
            if (connectionId != null) {
                waitUntilDisconnectionInternal(name, it)
            } else {
                null
            }
        }
    }

    override fun attachCard(name: String, card: CardRecord) {
        // Ignored when the name has no transport.
        transports.value[name]?.setCardRecord(card)
    }

    override suspend fun disconnect(serialNumber: String, connectionId: String?) {
        if (connectionId != null) {
            // Cancels the Bluetooth connection identified by the id before the repository is asked
            // to disconnect.
            bluetoothChannels.openChannel().send(BluetoothScanEvent.Cancel(connectionId))
        }

        // Captured before the repository disconnect so the wait below compares against this
        // connection; if there is none, nothing is disconnected or awaited.
        val connection = transports.value[serialNumber]?.connection()
        connection?.let {
            connectionRepository.disconnect(serialNumber)
            // Returns once the entry for serialNumber is removed or carries a new connection.
            waitUntilDisconnectionInternal(serialNumber, it)
        }
    }
}
