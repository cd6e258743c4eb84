/*
 * Wraps an FT232R USB serial chip as a connection. Building the object starts a coroutine that
 * reads packets from the read endpoint, drops each packet's first two bytes and sends the rest
 * into a buffered channel. isOpen does not check a flag: it runs the chip setup as a chain of
 * vendor control transfers and reports whether every step succeeded. write splits data into
 * endpoint-sized packets and sends them in order. close releases the interface, cancels the
 * scope's job and then marks the connection closed, and the reader loop does the same marking when
 * reads stop.
 */
package com.torlatro.sdk.feature.cardreader.usb.connection

import app.cardreader.usb.UsbTransport
import com.torlatro.sdk.commons.util.Log
import com.torlatro.sdk.io.toHexString
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Deferred
import kotlinx.coroutines.Job
import kotlinx.coroutines.async
import kotlinx.coroutines.cancelAndJoin
import kotlinx.coroutines.channels.Channel
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.launch
import usbconnection.UsbDeviceConnection
import usbconnection.UsbInterface

internal class FT232RUsbDeviceConnection(
    dispatcher: CoroutineDispatcher,
    private val transport: UsbTransport,
    private val device: UsbInterface
) : CoroutineScope, UsbDeviceConnection {

    /**
     * A fresh Job is the parent of the reader loop and of every write started with async, so
     * cancelling it in close stops all of them.
     */
    override val coroutineContext = dispatcher + Job()

    /**
     * Starts true and turns false only in markClosed. openState exposes this same mutable flow,
     * not a copy.
     */
    private val open = MutableStateFlow(true)

    val openState get() = open

    /**
     * Buffered, so the reader can run ahead of the consumer until the buffer fills; after that,
     * send suspends the reader loop.
     */
    private val readChannel = Channel<ByteArray>(Channel.BUFFERED)

    override fun getDataChannel(): Channel<ByteArray> = readChannel

    private val log = Log("FT232RUsbDeviceConnection")

    init {
        // Reading starts as soon as the object exists, before isOpen has set up the chip.
        startReading()
    }

    private fun startReading() = launch {
        while (true) {
            // A null read ends the loop, and the connection then closes itself.
            val deviceData = transport.readFromEndpoint(device.readEndpoint) ?: break
            // Packets of two bytes or fewer carry no payload and are skipped. For example, a
            // 5-byte packet yields its last 3 bytes.
            if (deviceData.size > 2) { // payload follows the first 2 bytes
                val data = deviceData.copyOfRange(2, deviceData.size)
                log.trace("Data read: ${data.toHexString()}")
                readChannel.send(data)
            }
        }
        log.w("Cannot read data, closing data channel")
        markClosed()
    }

    /**
     * Can run from both the reader loop and close. A second close on a kotlinx channel only
     * returns false, so this is harmless.
     */
    private fun markClosed() {
        readChannel.close()
        open.value = false
    }

    //usb serial port initialization methods
    private fun resetChip(transport: UsbTransport): Boolean {
        return controlTransfer(transport, RESET_REQUEST_TYPE, RESET_DATA_0_SIO_RESET, 0)
    }

    private fun setBaudRate(
        transport: UsbTransport,
        baudRate: Int = DEFAULT_BAUD_RATE
    ): Boolean {
        return controlTransfer(transport, SET_BAUD_RATE_REQUEST_TYPE, baudRate, 0)
    }

    private fun setLatencyTimer(transport: UsbTransport, latencyTimer: Int): Boolean {
        return controlTransfer(transport, SET_LATENCY_TIMER_REQUEST_TYPE, latencyTimer)
    }

    private fun setFlowControl(transport: UsbTransport): Boolean {
        return controlTransfer(transport, FLOW_CONTROL_REQUEST_TYPE, FLOW_CONTROL_DISABLE)
    }

    private fun setDataFormat(
        transport: UsbTransport,
        wordlen: Int = 8,
        sbits: Int = 0,
        parity: Int = 0
    ): Boolean {
        // Packs the word length into the low byte, parity from bit 8 and stop bits from bit 11.
        // The defaults give 8 or 0 or 0 = 8.
        val data = wordlen or (parity shl 8) or (sbits shl 11)
        return controlTransfer(transport, MODEM_CTRL_REQUEST_TYPE, data)
    }

    private fun resetPort(transport: UsbTransport): Boolean {
        return controlTransfer(transport, PORT_RESET_REQUEST_TYPE, PORT_RESET)
    }

    /**
     * Sends a host-to-device vendor request with no data buffer, to the interface id unless told
     * otherwise. It returns false only for a negative result, and logs that result with the
     * request values.
     */
    private fun controlTransfer(
        transport: UsbTransport,
        requestType: Int,
        value: Int,
        index: Int = device.usbInterface.id
    ): Boolean {
        val requestTypeRaw: Int = 0x40 // vendor request, host to device
        val res = transport.controlTransfer(
            requestTypeRaw,
            requestType,
            value,
            index,
            null,
            0,
            0
        )
        if (res < 0) {
            log.trace("Cannot control transfer. Response: $res request: $requestType, value: $value, index: $index")

            return false
        } else {
            return true
        }
    }

    private fun initChip(
        transport: UsbTransport
    ): Boolean {
        // Because of &&, the first failed step stops the chain and the later settings are never
        // sent, so the order matters.
        return (resetChip(transport)
                && resetPort(transport)
                && setFlowControl(transport)
                && setDataFormat(transport)
                && setLatencyTimer(transport, DEFAULT_LATENCY_TIMER)
                && setBaudRate(transport))
    }

    override fun isOpen(): Boolean {
        // Each call runs the full setup again and returns its result, not the open flag.
        return initChip(transport)
    }

    override suspend fun close() {
        val connectionInterface = device.usbInterface
        transport.releaseInterface(connectionInterface)
        // Cancels the reader loop and any pending writes and waits for them to finish before
        // waiting on the transport.
        coroutineContext[Job]?.cancelAndJoin()
        transport.awaitConnection()
        // Runs last, so the channel is closed and the flag cleared even when cancellation stopped
        // the reader before it could do so itself.
        markClosed()
    }

    override fun write(bytes: ByteArray): Deferred<Boolean> = async {
        val writeEndpoint = device.writeEndpoint
        // For example, 150 bytes with a 64-byte max packet go out as 64, 64 and 22 bytes. all
        // stops at the first short write, so the remaining chunks are not sent and the result is
        // false.
        val requestByteCount = bytes.asSequence().chunked(writeEndpoint.maxPacketSize)
            .map { chunk -> chunk.toByteArray() }.all { iosByteArray ->
                val written = transport.writeToEndpoint(
                    writeEndpoint,
                    iosByteArray,
                    0
                )
                if (written < iosByteArray.size) {
                    log.w("Cannot write to usb device. Written byte count: $written")
                    return@all false
                } else
                    return@all true
            }
        requestByteCount
    }

    companion object {
        private const val RESET_REQUEST_TYPE = 0x00
        private const val RESET_DATA_0_SIO_RESET = 0x0000 // Reset SIO
        private const val SET_BAUD_RATE_REQUEST_TYPE = 0x03
        private const val DEFAULT_BAUD_RATE = 26
        private const val MODEM_CTRL_REQUEST_TYPE = 0x04
        private const val PORT_RESET_REQUEST_TYPE = 0x01
        private const val PORT_RESET = 0x0202
        private const val FLOW_CONTROL_REQUEST_TYPE = 0x01
        private const val FLOW_CONTROL_DISABLE = 0x0101
        private const val SET_LATENCY_TIMER_REQUEST_TYPE = 0x02
        private const val DEFAULT_LATENCY_TIMER = 0x0100
    }
}
