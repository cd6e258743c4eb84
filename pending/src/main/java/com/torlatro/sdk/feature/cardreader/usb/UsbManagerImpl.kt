package com.torlatro.sdk.feature.cardreader.usb

import usbconnection.UsbConnectionFactory
import usbconnection.UsbDeviceConnection
import usbconnection.UsbEndpoints
import app.usb.UsbDispatcher
import com.torlatro.sdk.commons.util.Log
import java.util.UUID
import kotlin.coroutines.CoroutineContext
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.channels.ClosedReceiveChannelException
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.onEach
import kotlinx.coroutines.flow.receiveAsFlow
import kotlinx.coroutines.sync.Mutex
import kotlinx.coroutines.sync.withLock
import kotlinx.coroutines.withContext

internal class UsbManagerImpl(
    private val dispatcher: CoroutineDispatcher,
    private val usbHost: UsbDispatcher,
    private val connectionFactory: UsbConnectionFactory,
) : CoroutineScope, UsbReaderFactory {
    override val coroutineContext: CoroutineContext = dispatcher + Job()
    override val hostEvents get() = usbHost.events
    override val connectionEvents = MutableSharedFlow<Any>()
    val connectedDevices = MutableStateFlow<Set<UsbDevice>>(emptySet())

    private val log = Log.create("UsbManager")
    private val mutex = Mutex()
    private val connections = mutableMapOf<UsbDevice, UsbDeviceConnection>()
    private val attachmentSessionIds = mutableMapOf<UsbDevice, String>()

    init {
        disconnectOnDetach()
    }

    /**
     * Returns the cached connection if there is one. Otherwise it opens one while holding the
     * mutex, so concurrent callers for the same device never open it twice. Returns null if the
     * device is no longer listed, has no interface with both directions, cannot be opened, or the
     * factory returns null.
     */
    private suspend fun connectInternal(device: UsbDevice): UsbDeviceConnection? =
        mutex.withLock {
            connections[device]
                ?: run {
                    // Runs before the device lookup, so the session id is created or dropped even
                    // when opening the connection fails later on.
                    updateAttachmentSession(device)
                    val androidDevice = usbHost.listDevices().firstOrNull { it.map() == device }
                        ?: run {
                            log.warning("Cannot find device: $device. Maybe disconnected?")
                            return null
                        }
                    // Takes the first interface that has both an IN and an OUT endpoint.
                    // Interfaces with only one direction are skipped.
                    val (usbInterface, endpoints) = androidDevice.interfaces.firstNotNullOfOrNull { iface ->
                        val inEndpoint =
                            iface.endpoints.firstOrNull { it.dataDirection == DataDirection.IN }
                        val outEndpoint =
                            iface.endpoints.firstOrNull { it.dataDirection == DataDirection.OUT }
                        if (inEndpoint != null && outEndpoint != null) iface to UsbEndpoints(
                            usbInterface = iface,
                            input = inEndpoint,
                            output = outEndpoint
                        )
                        else null
                    }
                        ?: run {
                            log.warning("Couldn't find any interface with read and write endpoints. Device: $device")
                            return null
                        }
                    val androidConnection = usbHost.openConnection(androidDevice)
                        ?: run {
                            log.warning("Cannot connect to device: $device")
                            return null
                        }
                    androidConnection.releaseInterface(usbInterface)
                    if (!connections.containsKey(device)) attachmentSessionIds[device] == UUID.randomUUID().toString()
                    val connection = connectionFactory.create(device, androidConnection, endpoints)
                        ?: return null
                    // The map, the DeviceConnected event and connectedDevices are updated
                    // together, so waitUntilDisconnection sees the same set as the map.
                    connections[device] = connection
                    connectionEvents.emit(DeviceConnected(device))
                    connectedDevices.value = connections.keys.toSet()
                    log.debug("Connection is created for device: $device")
                    connection
                }
        }


    /**
     * Invokes every time when device is connected or disconnected.
     * If device is added to the list and there are no attachment session, creates it
     * If device is removed from the list and attachment session exists, deletes it
     */
    private fun updateAttachmentSession(device: UsbDevice) {
        val knownDevices = listDevices()
        val containsId = attachmentSessionIds.containsKey(device)
        val isConnected = knownDevices.contains(device)
        if (isConnected && !containsId) {
            log.debug("Creating attachment session id for device $device")
            attachmentSessionIds[device] = UUID.randomUUID().toString()
        } else if (!isConnected && containsId) {
            log.debug("Deleting attachment session id for device $device")
            attachmentSessionIds.remove(device)
        }
    }

    /**
     * Read under the mutex, so it never sees a half-finished update from connectInternal or close.
     */
    override suspend fun attachmentSessionId(usbDevice: UsbDevice): String? =
        withContext(dispatcher) {
            mutex.withLock {
                attachmentSessionIds[usbDevice]
            }
        }

    /**
     * Each detach event from the queue closes that device. The collector runs in this scope and
     * stops when its Job is cancelled or the queue channel closes.
     */
    private fun disconnectOnDetach() {
        usbHost.queue
            .receiveAsFlow()
            .map { it.map() }
            .onEach {
                log.debug("Usb device: $it is detached, disconnecting")
                close(it)
            }
            .launchIn(this)
    }

    override suspend fun read(usbDevice: UsbDevice): ByteArray? = withContext(dispatcher) {
        connectInternal(usbDevice)
            ?.let {
                try {
                    // Suspends until the next incoming message arrives. A closed incoming channel
                    // gives null instead of throwing.
                    it.incoming().receive()
                } catch (e: ClosedReceiveChannelException) {
                    null
                }
            }
    }

    override suspend fun close(device: UsbDevice) = mutex.withLock {
        // The session id is dropped only when the device is gone from listDevices, so closing a
        // device that is still attached keeps its id.
        updateAttachmentSession(device)
        connections.remove(device)
            ?.let { connection ->
                connection.close()
                log.debug("Connection is closed for device: $device")
                connectionEvents.emit(DeviceDisconnected(device))
                connectedDevices.value = connections.keys.toSet()
                Unit
            }
            ?: Unit
    }


    override fun listDevices(withPermissionOnly: Boolean) = usbHost.run {
        close()
        listDevices()
            .asSequence()
            .filter { !withPermissionOnly || hasPermission(it) }
            .map { it.map() }
            .toList()
    }


    /**
     * Returns false when no connection could be made or the write result is null.
     */
    override suspend fun write(usbDevice: UsbDevice, data: ByteArray) = withContext(dispatcher) {
        connectInternal(usbDevice)
            ?.write(data)
            ?.await() ?: false
    }

    /**
     * Returns at once if the device is not in connectedDevices.
     */
    override suspend fun waitUntilDisconnection(usbDevice: UsbDevice) {
        connectedDevices.first { !it.contains(usbDevice) }
    }
}
