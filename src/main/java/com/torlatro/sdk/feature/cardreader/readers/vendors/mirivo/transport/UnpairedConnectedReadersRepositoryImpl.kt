/*
 * Watches the reader connection map and keeps only readers whose serial is not in the current
 * session's offline storage. When direct pairing is enabled, it emits each newly seen reader once
 * on a shared flow that replays one value. A set of handled USB attachment sessions, guarded by a
 * mutex, stops the same attachment from being announced twice. markDirectPairAsHandled adds to
 * that set and clears the replay, and sessions are pruned once their device reads back a different
 * serial or none.
 */
package com.torlatro.sdk.feature.cardreader.readers.vendors.mirivo.transport

import com.torlatro.sdk.commons.util.Log
import com.torlatro.sdk.feature.cardreader.readers.vendors.mirivo.transport.readerwriter.ReaderConnection
import com.torlatro.sdk.feature.cardreader.readers.vendors.mirivo.transport.readerwriter.ReaderWriterRepository as ReaderConnectionRepository
import com.torlatro.sdk.feature.cardreader.readers.vendors.mirivo.transport.readerwriter.discovery.usb.UsbDeviceListener as UsbDiscovery
import com.torlatro.sdk.feature.cardreader.usb.UsbDeviceInfo as UsbReaderDevice
import com.torlatro.sdk.feature.cardreader.usb.UsbManager2 as UsbReaderFactory
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.channels.BufferOverflow
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.onEach
import kotlinx.coroutines.sync.Mutex
import kotlinx.coroutines.sync.withLock
import app.cardreader.storage.StorageProvider as ReaderProfile
import kotlin.coroutines.CoroutineContext

internal class UnpairedConnectedReadersRepositoryImpl(
    dispatcher: CoroutineDispatcher,
    private val usbSource: UsbReaderFactory,
    private val usbDiscovery: UsbDiscovery,
    private val readerStateSource: ReaderConnectionRepository,
    private val directPairEnabled: Boolean,
    private val sessionProvider: () -> ReaderProfile?,
) : UnpairedReadersRepository, CoroutineScope {
    /**
     * Each instance gets its own Job, and the collection started in init runs in this scope.
     */
    override val coroutineContext: CoroutineContext = dispatcher + Job()

    /**
     * Replay of one lets a late collector still get the pending reader; with DROP_OLDEST, emit
     * never suspends and a newer reader replaces the older one.
     */
    private val directPairEvents = MutableSharedFlow<ReaderConnection>(
        replay = 1,
        extraBufferCapacity = 0,
        onBufferOverflow = BufferOverflow.DROP_OLDEST
    )

    private val log = Log.get("UnpairedReadersRepository")
    private val mutex = Mutex()
    /**
     * Holds sessions already emitted or marked handled; it is only read and replaced while holding
     * mutex.
     */
    private var handledPairs = emptySet<UsbDeviceAttachmentSession>()

    /**
     * The cast assumes readers is a StateFlow of serial-keyed connections; each map update yields
     * the filtered list of values.
     */
    val unpairedReaders: Flow<List<ReaderConnection>>
        @Suppress("UNCHECKED_CAST")
        get() = (readerStateSource.readers as StateFlow<Map<String, ReaderConnection>>).map { connections ->
            connections.values.filter { rc ->
                isUnpairedSerial(rc.info.serialNumber)
            }
        }

    override val directPairFlow
        get() = directPairEvents

    init {
        observeUnpairedReaders()
    }

    private fun observeUnpairedReaders() {
        // When disabled, nothing is collected and directPairFlow never emits.
        if (!directPairEnabled) return
        unpairedReaders.onEach { it ->
            mutex.withLock {
                log.d("New unpaired reader connections: $it")
                // Connections with no active USB device or an unreadable serial get no session and
                // are never emitted.
                val pairs = it.toSessionConnectionsMap()
                    .filterKeys { s ->
                        !handledPairs.contains(s)
                    }
                // If readers A and B are both new, both are emitted in order, but the replay cache
                // ends up holding only B.
                pairs.forEach {
                    log.d("Reporting direct pair for reader: ${it.value.info.serialNumber}")
                    directPairEvents.emit(it.value)
                    handledPairs = (handledPairs + it.key)
                }

                // With an empty replay cache this is null, the contains check fails and the reset
                // has no effect.
                val replayedSerial = firstReplayedConnection()?.info?.serialNumber
                val actualSerials = it.map {
                    it.info.serialNumber
                }

                // Drop the replayed pair once its reader is no longer connected
                if (!actualSerials.contains(replayedSerial)) {
                    directPairEvents.resetReplayCache()
                }
                clearInvalidSessions()
            }
        }.launchIn(this)
    }

    private fun firstReplayedConnection(): ReaderConnection? {
        return directPairFlow.replayCache.firstOrNull()
    }

    // Keeps only handled sessions whose device still reports the same serial
    private suspend fun clearInvalidSessions() {
        // Re-reads every handled device on each connection update, so a reattached or swapped
        // reader can be announced again.
        handledPairs = handledPairs.filter { s ->
            s.sessionId == readSerial(s.usbDevice)
        }.toSet()
    }

    /**
     * FT232R devices report their id through the dock session lookup; other devices report it by
     * opening the device.
     */
    private suspend fun readSerial(it: UsbReaderDevice) = if (it.isFt232r) {
        usbDiscovery.dockSessionId(it) as String?
    } else {
        usbSource.openDevice(it) as String?
    }

    private suspend fun getSession(connection: ReaderConnection): UsbDeviceAttachmentSession? {
        return connection.activeUsbDevice?.let { sd ->
            readSerial(sd)?.let {
                UsbDeviceAttachmentSession(sd, it)
            }
        }
    }

    private fun isUnpairedSerial(serial: String): Boolean {
        // Without a session every serial counts as paired, so no reader is treated as unpaired.
        val session = sessionProvider() ?: return false
        val pairedReaders = session.offlineStorage.readers.map {
            it.second.serial
        }.toSet()
        return serial !in pairedReaders

    }

    /**
     * If two connections resolve to the same session, toMap keeps the later one.
     */
    private suspend fun List<ReaderConnection>.toSessionConnectionsMap(): Map<UsbDeviceAttachmentSession, ReaderConnection> {
        return map { connection ->
            getSession(connection)?.let {
                it to connection
            }
        }.filterNotNull()
            .toMap()
    }

    override suspend fun markDirectPairAsHandled(connection: ReaderConnection?) {
        mutex.withLock {
            // When disabled, this returns before the replay is cleared.
            if (!directPairEnabled) return@withLock

            val session = connection?.let { getSession(it) }
            if (connection != null && session != null) {
                log.d("Marking reader ${connection.info.serialNumber} as direct pair is handled")
                handledPairs = handledPairs + session
            }
            // The replay is cleared even if connection is null or its session cannot be read, so
            // dismissing without marking still stops replay.
            directPairEvents.resetReplayCache()
        }
    }

}
