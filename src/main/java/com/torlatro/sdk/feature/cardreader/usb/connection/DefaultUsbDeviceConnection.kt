/*
 * Wraps one USB interface as a connection. At construction a coroutine loops on reads from the
 * read endpoint and forwards each packet into a buffered channel. Writes are split into chunks no
 * larger than the endpoint's max packet size and sent in order. A null read or close() closes the
 * channel and sets connectedState to false.
 */
package com.torlatro.sdk.feature.cardreader.usb.connection

import com.torlatro.sdk.commons.util.Log
import com.torlatro.sdk.io.toHexString
import kotlin.coroutines.CoroutineContext
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Deferred
import kotlinx.coroutines.Job
import kotlinx.coroutines.async
import kotlinx.coroutines.cancelAndJoin
import kotlinx.coroutines.channels.Channel
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.launch
import app.cardreader.usb.UsbTransport
import usbconnection.UsbDeviceConnection
import usbconnection.UsbInterface

/**
 * Default implementation of [UsbDeviceConnection].
 *
 * @constructor Creates a new instance of this class.
 * @param dispatcher coroutine scheduler where device connection flows will run
 */
class DefaultUsbDeviceConnection(
    dispatcher: CoroutineDispatcher,
    private val transport: UsbTransport,
    private val usbInterface: UsbInterface,
) : CoroutineScope, UsbDeviceConnection {
    /**
     * The scope's own Job lets close() cancel the read loop and any pending writes together.
     */
    override val coroutineContext: CoroutineContext = dispatcher + Job()

    val connectedState = MutableStateFlow(true)
    override fun isOpen(): Boolean = true

    /**
     * With BUFFERED capacity, send suspends once consumers fall behind, which pauses further
     * reads.
     */
    private val dataChannel = Channel<ByteArray>(Channel.BUFFERED)
    private val log = Log.create("UsbDeviceConnection")

    init {
        // Reading begins in init, so packets can queue before any consumer takes the channel.
        startReading()
    }

    override fun getDataChannel(): Channel<ByteArray> = dataChannel

    override suspend fun close() {
        transport.releaseInterface(usbInterface.usbInterface)
        // Cancelling and joining first ensures the read loop has stopped before the channel is
        // closed below.
        coroutineContext[Job]?.cancelAndJoin()
        transport.awaitConnection()
        markClosed()
    }

    /**
     * Marks connected state to `false` and closes the associated data channel
     */
    private fun markClosed() {
        dataChannel.close()
        connectedState.value = false
    }

    private fun startReading(): Job = launch {
        while (true) {
            val data = transport.readFromEndpoint(usbInterface.readEndpoint)
            log.v("Data read: ${data?.toHexString()}")
            if (data == null) {
                log.e("Cannot read data, closing data channel")
                markClosed()
                break
            }
            dataChannel.send(data)
        }
    }

    override fun write(data: ByteArray): Deferred<Boolean> = async {
        val endpoint = usbInterface.writeEndpoint
        // For example, 100 bytes with a max packet size of 64 are sent as chunks of 64 and 36
        // bytes.
        data
            .asSequence()
            .chunked(endpoint.maxPacketSize)
            .map { it.toByteArray() }
            .forEach {
                val writtenBytesCount =
                    transport.writeToEndpoint(endpoint, it, 0)
                // A short write skips the remaining chunks and resolves false, but earlier chunks
                // stay written.
                if (writtenBytesCount < it.size) {
                    log.e("Cannot write to usb device. Written byte count: $writtenBytesCount")
                    return@async false
                }
            }
        true
    }
}
