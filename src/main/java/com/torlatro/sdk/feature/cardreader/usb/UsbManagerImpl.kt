/*
 * Keeps one open connection per USB device, opened lazily under a mutex the first time a read or
 * write needs it and closed when the host reports the device detached. connectInternal finds the
 * device in the host's list, picks an interface with both an IN and an OUT endpoint, claims it and
 * caches the factory-built connection; close removes and closes it. Both paths emit Connected or
 * Disconnected on connectionEvents and republish connectedDevices from the map's keys, which
 * waitUntilDisconnection watches. Per-device attachment session ids are created or dropped by
 * updateAttachmentSession on every connect attempt and close.
 */
package com.torlatro.sdk.feature.cardreader.usb

import usbconnection.UsbDeviceConnection
import usbconnection.UsbDeviceConnectionFactory
import usbconnection.UsbInterface
import app.cardreader.usb.UsbDeviceWrapper
import app.cardreader.usb.UsbEndpointInfo
import app.cardreader.usb.UsbInterfaceInfo
import app.cardreader.usb.UsbSession
import com.torlatro.sdk.commons.util.Log
import java.util.UUID
import com.torlatro.sdk.feature.cardreader.usb.UsbDeviceInfo as UsbDevice
import kotlin.coroutines.CoroutineContext
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.channels.ClosedReceiveChannelException
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.SharedFlow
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
    private val usbHost: UsbSession,
    private val connectionFactory: UsbDeviceConnectionFactory,
) : CoroutineScope, UsbManager2 {
    /**
     * A Job of its own, so the detach collector started with launchIn(this) lives in this scope
     * rather than in a caller's.
     */
    override val coroutineContext: CoroutineContext = dispatcher + Job()
    override fun getDeviceEvents() = usbHost.eventFlow
    /**
     * Built with no replay, so events emitted while nobody collects are not kept for later
     * collectors.
     */
    private val connectionEvents = MutableSharedFlow<Any>()
    override fun getConnectionEvents(): SharedFlow<Any> = connectionEvents
    /**
     * Rewritten with a fresh copy of connections.keys after every add or remove, so collectors
     * always see a new set value.
     */
    val connectedDevices = MutableStateFlow<Set<UsbDevice>>(emptySet())

    private val log = Log.create("UsbManager")
    /**
     * Guards connections and attachmentSessionIds; Mutex is not reentrant, so code already holding
     * it must not call close, connectInternal or attachmentSessionId.
     */
    private val mutex = Mutex()
    private val connections = mutableMapOf<UsbDevice, UsbDeviceConnection>()
    private val attachmentSessionIds = mutableMapOf<UsbDevice, String>()

    init {
        disconnectOnDetach()
    }

    /**
     * Returns the cached connection if there is one; each early return null leaves withLock and
     * frees the mutex, and nothing is cached on failure, so the next read or write tries again.
     */
    private suspend fun connectInternal(device: UsbDevice): UsbDeviceConnection? =
        mutex.withLock {
            connections[device]
                ?: run {
                    updateAttachmentSession(device)
                    // Host devices are matched by mapping each to UsbDevice and comparing with the
                    // requested value; the first match wins.
                    val androidDevice = usbHost.devices.filterIsInstance<app.cardreader.usb.UsbDeviceInfo>().firstOrNull { it.map() == device }
                        ?: run {
                            log.warning("Cannot find device: $device. Maybe disconnected?")
                            return null
                        }
                    // Interfaces are checked in order and the first with both directions is taken,
                    // e.g. an interface with only an IN endpoint is skipped.
                    val (usbInterface, endpoints) = androidDevice.interfaces.filterIsInstance<UsbInterfaceInfo>().firstNotNullOfOrNull { iface ->
                        val inEndpoint =
                            iface.endpoints.filterIsInstance<UsbEndpointInfo>().firstOrNull { it.direction == DataDirection.IN }
                        val outEndpoint =
                            iface.endpoints.filterIsInstance<UsbEndpointInfo>().firstOrNull { it.direction == DataDirection.OUT }
                        if (inEndpoint != null && outEndpoint != null) iface to UsbInterface(
                            usbInterface = iface,
                            readEndpoint = inEndpoint,
                            writeEndpoint = outEndpoint
                        )
                        else null
                    }
                        ?: run {
                            log.warning("Couldn't find any interface with read and write endpoints. Device: $device")
                            return null
                        }
                    val androidConnection = usbHost.openTransport(androidDevice)
                        ?: run {
                            log.warning("Cannot connect to device: $device")
                            return null
                        }
                    androidConnection.claimInterface(usbInterface)
                    if (!connections.containsKey(device)) attachmentSessionIds[device] == UUID.randomUUID().toString()
                    // A null from the factory ends the attempt before caching or emitting
                    // anything.
                    val connection = connectionFactory.create(device, androidConnection, endpoints)
                        ?: return null
                    connections[device] = connection
                    // Emitted while the mutex is still held, before connectedDevices is updated.
                    connectionEvents.emit(Connected(device))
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
        // Only devices accepted by canHandle count here, so a present device without permission
        // loses its id. Present with no id gets a new UUID; absent with an id is removed; any
        // other case leaves the map unchanged.
        val knownDevices = getAttachedDevices(true)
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
     * Null when no session id is recorded for this device.
     */
    suspend fun attachmentSessionId(usbDevice: UsbDevice): String? =
        withContext(dispatcher) {
            mutex.withLock {
                attachmentSessionIds[usbDevice]
            }
        }

    /**
     * Every item on responseChannel is cast to UsbAttachState; an item of another type throws
     * ClassCastException and fails this collection.
     */
    private fun disconnectOnDetach() {
        usbHost.responseChannel
            .receiveAsFlow()
            .map { (it as UsbAttachState).usbDevice }
            .onEach {
                log.debug("Usb device: $it is detached, disconnecting")
                close(it)
            }
            .launchIn(this)
    }

    /**
     * Null when no connection could be opened or its data channel is closed; otherwise waits for
     * the next received item.
     */
    suspend fun read(usbDevice: UsbDevice): ByteArray? = withContext(dispatcher) {
        connectInternal(usbDevice)
            ?.let {
                try {
                    it.getDataChannel().receive()
                } catch (e: ClosedReceiveChannelException) {
                    null
                }
            }
    }

    /**
     * Runs in the caller's context, not on dispatcher. Closing a device with no cached connection
     * emits nothing and only refreshes its session id.
     */
    suspend fun close(device: UsbDevice) = mutex.withLock {
        updateAttachmentSession(device)
        connections.remove(device)
            ?.let { connection ->
                connection.close()
                log.debug("Connection is closed for device: $device")
                connectionEvents.emit(Disconnected(device))
                connectedDevices.value = connections.keys.toSet()
                Unit
            }
            ?: Unit
    }


    /**
     * With withPermissionOnly false every host device of the UsbDeviceInfo type is returned; with
     * true only those canHandle accepts.
     */
    override fun getAttachedDevices(withPermissionOnly: Boolean) = usbHost.run {
        disconnect()
        devices
            .asSequence()
            .filterIsInstance<app.cardreader.usb.UsbDeviceInfo>()
            .filter { !withPermissionOnly || canHandle(it) }
            .map { it.map() }
            .toList()
    }


    /**
     * False when no connection could be opened or write returns null; otherwise the awaited
     * result.
     */
    suspend fun write(usbDevice: UsbDevice, data: ByteArray) = withContext(dispatcher) {
        connectInternal(usbDevice)
            ?.write(data)
            ?.await() ?: false
    }

    /**
     * StateFlow.first checks the current set first, so a device that is not connected returns at
     * once.
     */
    suspend fun waitUntilDisconnection(usbDevice: UsbDevice) {
        connectedDevices.first { !it.contains(usbDevice) }
    }

    // UsbManager2's members, on the work above, matched by what their callers do with them: a
    // transport's disconnect (run NonCancellable) closes, its reads go through closeDevice, and the
    // discovery's disconnection flow ends when readData returns.

    override suspend fun sendData(device: UsbDevice, data: ByteArray) = write(device, data)

    override suspend fun requestPermission(device: UsbDevice) = close(device)

    override suspend fun openDevice(device: UsbDevice) = attachmentSessionId(device)

    override suspend fun closeDevice(device: UsbDevice) = read(device)

    override suspend fun readData(device: UsbDevice) = waitUntilDisconnection(device)

    /**
     * Casts to UsbDeviceWrapper; a device of any other type throws ClassCastException.
     */
    private fun app.cardreader.usb.UsbDeviceInfo.map(): UsbDevice = UsbDeviceMapper.toUsbDevice(this as UsbDeviceWrapper)
}
