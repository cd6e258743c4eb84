/*
 * Scans for Bluetooth LE devices and keeps GATT connections to them, running all work on one
 * dispatcher. Each scan caller adds its service UUIDs to a shared request list, and one debounced,
 * shared scan restarts when the merged set needs new UUIDs. Connections are opened lazily under a
 * mutex and cached in a state flow keyed by device. An entry leaves the cache on disconnect() or
 * when the session reports it is disconnected. Reads, writes and notification changes use that
 * cache and return null or false when no connection opens.
 */
package com.torlatro.sdk.feature.cardreader.bluetooth.le

import com.torlatro.sdk.commons.util.Log
import protocol.ProtocolSettings as GattDescriptor
import bluetoothle.ManagerWrapper
import bluetoothle.RawScanResult
import gatt.Gatt as ConnectionSession
import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.NonCancellable
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import kotlinx.coroutines.flow.*
import kotlinx.coroutines.sync.Mutex
import kotlinx.coroutines.sync.withLock
import bluetooth.scan.BluetoothDevice2 as BleDeviceId
import bluetooth.scan.ScanResult2 as BleDeviceInfo
import bleservice.BleService
import characteristic.CharacteristicUuid as GattCharacteristic
import kotlin.coroutines.CoroutineContext

internal class BluetoothLeImpl(
    private val dispatcher: CoroutineDispatcher,
    private val bleApi: ManagerWrapper,
    private val connectionFactory: LeConnection.ConnectionFactory,
) : BluetoothLeApi, CoroutineScope {
        private val log = Log.create("BluetoothLe")
        /**
         * Own Job, so the shared scan and the disconnect watchers launched below run in this
         * object's scope.
         */
        override val coroutineContext: CoroutineContext = dispatcher + Job()
        private val connectionMutex = Mutex()
        private val scanMutex = Mutex()

    private val connections = MutableStateFlow<Map<BleDeviceId, LeConnection>>(emptyMap())
    /**
     * A list rather than a set, so UUIDs requested by two callers appear twice, and removing one
     * caller's copy leaves the other's in place.
     */
    private val scanRequests = MutableStateFlow<List<String>>(emptyList())
    /**
     * Last UUID set a scan was started for, written in transformLatest and read by the filter
     * above it.
     */
    private var activeServices = emptySet<String>()
    /**
     * Bursts of requests within SCAN_REQUEST_MERGING_DELAY_MS are merged into one set. An empty
     * set always passes, which stops the scan. A shrinking set such as {A,B} to {A} is dropped, so
     * the wider scan keeps running. transformLatest cancels the previous scan when a new set
     * passes, and Lazily starts the upstream on the first subscriber.
     */
    private val sharedScanResults = scanRequests
        .map { it.toSet() }
        .distinctUntilChanged()
        .debounce(SCAN_REQUEST_MERGING_DELAY_MS)
        // Only restart the scan when the requested services are not already being scanned
        .filter { set -> set.isEmpty() || !activeServices.containsAll(set) }
        .transformLatest { set ->
            activeServices = set
            emitAll(
                if (set.isNotEmpty()) {
                    log.d("Starting scanning service uuids: $set")
                    bleApi.scan(set)
                } else {
                    log.d("Stopped scanning")
                    emptyFlow()
                }
            )
        }
        .shareIn(this, started = SharingStarted.Lazily, replay = 0)

    override fun scan(services: Set<*>): Flow<BleDeviceInfo> {
        // Every element must be a BleService, or the cast below throws.
        require(services.isNotEmpty()) { "Service set cannot be empty" }
        val serviceUuids = services.map { (it as BleService).uuid }
        log.d("Requesting scan for service uuids: $serviceUuids")
        return sharedScanResults
            .onSubscription {
                // Runs once this collector is subscribed to the shared flow, so results from the
                // restarted scan reach it.
                scanMutex.withLock {
                    scanRequests.value += serviceUuids
                }
            }
            .filter { it.serviceUuids().intersect(serviceUuids).isNotEmpty() }
            .map(::toDeviceInfo)
            .onCompletion {
                log.d("Deleting scanning request for service uuids: $serviceUuids")
                // NonCancellable makes sure the request is removed even when the collector was
                // cancelled.
                withContext(NonCancellable) {
                    scanMutex.withLock {
                        scanRequests.value = scanRequests.value.toMutableList().apply {
                            serviceUuids.forEach { remove(it) }
                        }
                    }
                }
            }
            .flowOn(dispatcher)
    }

    override suspend fun waitUntilDisconnection(device: BleDeviceId) {
        withContext<Unit>(dispatcher) {
            // Returns at once if the device has no cached connection.
            connections.first { it.containsKey(device).not() }
        }
    }

    override suspend fun write(
        device: BleDeviceId,
        characteristic: GattCharacteristic,
        data: ByteArray,
    ) =
        withContext(dispatcher) {
            val connection = getConnection(device)
            connection?.write(characteristic, data) ?: false
        }

    override suspend fun read(device: BleDeviceId, characteristic: GattCharacteristic) =
        withContext(dispatcher) {
            val connection = getConnection(device)
            connection?.read(characteristic)
        }

    override suspend fun disconnect(device: BleDeviceId) {
        withContext(dispatcher) {
            connectionMutex.withLock {
                // Done under the mutex, so getConnection cannot hand out the connection while it
                // is being torn down.
                connections.value[device]?.disconnect()
                connections.value = connections.value - device
            }
        }
    }

    override suspend fun connect(device: BleDeviceId): Boolean = withContext(dispatcher) {
        // Opens a new connection or reuses the cached one; true means one is available.
        getConnection(device) != null
    }

    override suspend fun setNotification(
        device: BleDeviceId,
        characteristic: GattCharacteristic,
        descriptor: GattDescriptor,
        enabled: Boolean,
    ): Boolean = withContext(dispatcher) {
        getConnection(device)
            ?.setNotification(characteristic, descriptor, enabled) as Boolean? ?: false
    }

    /**
     * On a cache miss, connects, requires a non-empty service discovery and a granted MTU, and
     * closes the session if either fails. It then wraps and caches the connection.
     */
    private suspend fun getConnection(device: BleDeviceId) = connectionMutex.withLock {
        val existingConnection = connections.value[device]
        if (existingConnection != null) return@withLock existingConnection

        val opened = bleApi.getDevice(device.address)
        opened?.let {
            val conn = it.connect() ?: return@withLock null
            try {
                val services = conn.discoverServices().takeIf { it.isEmpty().not() } ?: run {
                    conn.close()
                    return@withLock null
                }

                val mtuSize = conn.requestMtu(MAX_MTU_SIZE) ?: run {
                    conn.close()
                    return@withLock null
                }

                val result = connectionFactory.create(conn, services, mtuSize)
                connections.value += (device to result)
                // Registered after the entry is stored, so the watcher captures this new
                // connection.
                deleteOnDisconnect(conn, device)
                result
            } catch (e: CancellationException) {
                // Release the half-opened session before propagating cancellation
                conn.close()
                throw e
            }
        }
    }

    private fun deleteOnDisconnect(
        connection: ConnectionSession,
        device: BleDeviceId,
    ) = connections.value[device].let { entry ->
        launch {
            // Suspends until the session first reports a disconnected state.
            connection.connectionState().first { isConnected ->
                !isConnected
            }
            connectionMutex.withLock {
                connection.close()
                if (connections.value[device] === entry) {
                    connections.value -= device
                }
            }
        }
    }

    private fun toDeviceInfo(result: RawScanResult): BleDeviceInfo =
        BleDeviceInfo(
            result.type,
            result.address,
            result.name,
            result.rssi(),
            result.bluetoothClass(),
            result.manufacturerData(),
            result.serviceUuids()
        )

    companion object {
        // Debounce window used to merge scan requests.
        const val SCAN_REQUEST_MERGING_DELAY_MS = 500L
        private const val MAX_MTU_SIZE = 512
    }
}
