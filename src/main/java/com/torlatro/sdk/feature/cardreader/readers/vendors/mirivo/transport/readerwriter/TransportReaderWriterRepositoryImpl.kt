package com.torlatro.sdk.feature.cardreader.readers.vendors.mirivo.transport.readerwriter

import com.torlatro.sdk.commons.util.Log
import com.torlatro.sdk.feature.cardreader.readers.core.ReaderModel
import com.torlatro.sdk.feature.cardreader.readers.vendors.mirivo.transport.ReaderInfo
import discovery.DiscoveryResult
import discovery.DiscoverySource
import com.torlatro.sdk.feature.cardreader.readers.core.discovery.DiscoveryCandidate as DiscoveryTarget
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.collect
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.flow.firstOrNull
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.merge
import kotlinx.coroutines.flow.onEach
import kotlinx.coroutines.flow.stateIn
import kotlinx.coroutines.job
import kotlinx.coroutines.launch
import kotlinx.coroutines.sync.Mutex
import kotlinx.coroutines.sync.withLock
import kotlin.coroutines.CoroutineContext

internal class TransportReaderWriterRepositoryImpl(
    private val dispatcher: CoroutineDispatcher,
    private val mutex: Mutex,
    private val transactionState: StateFlow<Boolean>,
    private val discoverySources: List<DiscoverySource>,
) : ReaderWriterRepository, CoroutineScope {
    override val coroutineContext: CoroutineContext = dispatcher + Job()

    private val log = Log.create("TransportReaderWriterRepository")

    private val connections: MutableStateFlow<Map<String, InternalReaderConnection>> = MutableStateFlow(mapOf())
    /**
     * Started eagerly in this scope with an empty map, so it mirrors every change to connections,
     * exposing each reader's state, info and reader writers.
     */
    private val readers: StateFlow<Map<String, ReaderConnection>> = connections
        .map { it.mapValues { (_, internal) -> ReaderConnection(internal.readerInfo.serialNumber, internal.readerInfo, internal.transportTypes) } }
        .stateIn(this, SharingStarted.Eagerly, mapOf())

    override fun getReaders(): StateFlow<Map<String, ReaderConnection>> = readers

    init {
        // Starts collecting discovery requests in this scope. Requests from all sources are merged
        // and handled one at a time, each under the mutex.
        listenDiscoveryRequests()
    }

    /**
     * Runs in its own coroutine, so it does not hold up the discovery that launched it. It takes
     * the mutex only after the disconnection flow completes.
     */
    private fun deleteOnDisconnection(discoveryResult: DiscoveryResult): Job = launch {
        // Wait for disconnection to clear the reader writer
        discoveryResult.disconnection.collect()
        mutex.withLock {
            deleteReaderWriter(discoveryResult.readerInfo.serialNumber, discoveryResult.readerWriter)
        }
    }

    /**
     * Deletes the given ReaderWriter if it still exists
     *
     * @param readerId the reader id
     * @param readerWriter the reader writer that must be deleted
     */
    private suspend fun deleteReaderWriter(readerId: String, readerWriter: ReaderWriter) {
        log.debug("Deleting reader writer from reader $readerId which has transport type: ${readerWriter.type}")
        // The reader may already have been removed, for example by a later discovery, so a missing
        // id is ignored.
        val reader = connections.value[readerId] ?: return
        reader.deleteReaderWriter(readerWriter)

        // The reader stays listed while any transport still has a reader writer for it. It is
        // removed only with the last one.
        if (!reader.hasReaderWriters()) {
            // Reader can be removed from the list of connected readers
            deleteConnectedReader(reader)
        }
    }

    private suspend fun disconnectReader(readerId: String) {
        val reader = connections.value[readerId] ?: return
        deleteConnectedReader(reader)
    }

    private fun listenDiscoveryRequests() = discoverySources
        .map(DiscoverySource::requests)
        .merge()
        .onEach { request ->
            lockReadersForDiscovery {
                log.debug("New discovery request: $request")
                // Finds the connected reader of the requested target, then locks and disconnects
                // (if necessary) the matching readers
                val reader =
                    connections.value.values.firstOrNull { it.readerInfo.bluetoothAddress == request.target.address }
                val isReady = prepareReadersForDiscovery(request.target, reader)

                if (!isReady) {
                    log.warning("Discovery for $request is skipped")
                    return@lockReadersForDiscovery
                }

                // Gets the known reader info, or null when no connected reader matches the target.
                // Only the first result is used.
                val result = request.discover.invoke(reader?.readerInfo).firstOrNull()

                if (result == null) {
                    log.error("Could not discover ${request.target}")
                    return@lockReadersForDiscovery
                }

                log.debug("Discovery is successful: $result")
                addReaderWriter(result.readerInfo, result.readerWriter)
                deleteOnDisconnection(result)
            }
        }.launchIn(this)

    /**
     * Locks readers for discovery
     *
     * We wait for the current transaction to be finished, then we lock the mutex and check again
     * that no transaction is ongoing. If one is, the mutex is released and we wait again.
     *
     * Then we run the given runnable and unlock the mutex so that it can be used by another thread.
     *
     * @param runnable The runnable to run
     */
    private suspend fun lockReadersForDiscovery(runnable: suspend () -> Unit) {
        log.debug("Waiting for transaction to be completed if any before discovery")
        // Suspends until no transaction is running. A transaction may still start between here and
        // taking the mutex, so the loop below checks again under the lock.
        transactionState.first { !it }

        // Small delay before discovery while readers are connected
        if (connections.value.isNotEmpty()) delay(3000)

        mutex.lock()

        while (transactionState.value) {
            log.debug("Transaction is still ongoing, trying again")
            // Released before waiting again, so the running transaction is not blocked on this
            // mutex while discovery waits for it to end.
            mutex.unlock()

            log.debug("Waiting for transaction to be completed if any before discovery")
            transactionState.first { !it }
            // Small delay before discovery while readers are connected
            if (connections.value.isNotEmpty()) delay(3000)
            mutex.lock()
        }

        log.debug("No transaction is ongoing, ready to discover")
        try {
            runnable()
        } finally {
            mutex.unlock()
        }
    }

    /**
     * Enforce connection/disconnections before starting a discovery
     *
     * When receiving a discovery request, we have to prepare other readers to be able to serve the
     * discovery request, in particular:
     * - Lock the readers that share the reader id of the querying transport, or its model when
     *   no reader is known for it
     * - Disconnect those readers, unless the requested model is MirivoV3
     *
     * @param request The target of the request used to discover a new reader
     * @param internalConnection The internal connection used by the querying transport
     * @return `true` if the reader can be discovered
     */
    private suspend fun prepareReadersForDiscovery(
        request: DiscoveryTarget,
        internalConnection: InternalReaderConnection?,
    ): Boolean {
        val readerId = internalConnection?.readerInfo?.serialNumber

        val readersToLock = connections.value.values
            .filter {
                // Without a known reader id, compare models
                // Otherwise compare ids
                if (readerId == null) it.readerInfo.readerModel == request.readerModel
                else readerId == it.readerInfo.serialNumber
            }

        // Ensures that all the readers can be locked for discovery
        if (!readersToLock.all { it.isTransportHigherOrEqualPriority(request.transportType) }) {
            return false
        }

        // MirivoV3 readers stay connected while another transport is discovered.
        if (request.readerModel == ReaderModel.MirivoV3) {
            return true
        }

        // Disconnect the locked readers before discovering
        readersToLock.forEach { deleteConnectedReader(it) }

        return true
    }

    private suspend fun addReaderWriter(readerInfo: ReaderInfo, readerWriter: ReaderWriter) {
        log.debug("Adding reader writer to reader to $readerInfo with transport type: ${readerWriter.type}")
        // An existing connection for this id is reused, so several transports collect under one
        // reader.
        val reader = connections.value[readerInfo.serialNumber]
            ?: InternalReaderConnection(dispatcher, coroutineContext.job, readerInfo)

        reader.addReaderWriter(readerWriter)

        // Update the connections list with a new reader to add to the current list
        connections.value = connections.value + (readerInfo.serialNumber to reader)
    }

    private suspend fun deleteConnectedReader(internalConnection: InternalReaderConnection) {
        log.debug("Disconnecting from ${internalConnection.readerInfo.serialNumber}")
        // Disconnects first and only then drops the reader from the map, so its entry stays
        // visible until the disconnection returns.
        internalConnection.disconnectAndClose()

        // Update the connections list by removing the given reader
        connections.value = connections.value - internalConnection.readerInfo.serialNumber

        log.debug("Disconnected from ${internalConnection.readerInfo.serialNumber}")
    }

    /**
     * Returns null when no reader is known for this id.
     */
    override suspend fun connect(readerId: String): ByteArray? {
        val reader = connections.value[readerId] ?: return null
        return reader.readPw()
    }

    override suspend fun discover(readerId: String) {
        log.debug("Disconnecting from dock $readerId")
        val reader = connections.value[readerId] ?: return
        reader.disconnectFromDock()
    }

    override suspend fun pair(readerId: String): ByteArray? {
        val reader = connections.value[readerId] ?: return null
        return reader.readCn()
    }

    override suspend fun read(readerId: String): ByteArray? {
        val reader = connections.value[readerId] ?: return null
        return reader.read()
    }

    /**
     * Takes the mutex, so it waits for any discovery in progress to finish.
     */
    override suspend fun disconnect(readerId: String) = mutex.withLock {
        disconnectReader(readerId)
    }

    override suspend fun writeTo(readerId: String, bytes: ByteArray): Boolean {
        // Returns false when no reader is known for this id.
        val reader = connections.value[readerId] ?: return false
        return reader.write(bytes)
    }

    override suspend fun transceive(readerId: String, bytes: ByteArray): Boolean {
        val reader = connections.value[readerId] ?: return false
        return reader.writeCn(bytes)
    }
}
