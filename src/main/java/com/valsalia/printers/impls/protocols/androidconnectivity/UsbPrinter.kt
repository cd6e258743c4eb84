/*
 * Connects to a USB printer chosen by vendor and product id and exposes it as input and output
 * streams over bulk endpoints. The constructor parses the address. Open finds the device and then
 * claims it at once, or, without permission, asks for permission asynchronously and returns before
 * the streams exist. Claiming the interface sets both streams, which share the connection and
 * endpoint fields. Close flushes, releases the interface and clears the streams.
 */
package com.valsalia.printers.impls.protocols.androidconnectivity

import android.app.PendingIntent
import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.hardware.usb.UsbConstants
import android.hardware.usb.UsbDevice
import android.hardware.usb.UsbDeviceConnection
import android.hardware.usb.UsbEndpoint
import android.hardware.usb.UsbInterface
import android.hardware.usb.UsbManager
import com.valsalia.printers.periphery.Printer
import connection2.StreamConnection
import io.reactivex.Completable
import io.reactivex.CompletableEmitter
import java.io.IOException
import java.io.InputStream
import java.io.OutputStream
import java.util.concurrent.TimeUnit

class UsbPrinter(private val context: Context, private val address: String) : StreamConnection() {
    private val vendorId: Int
    private val productId: Int
    private var device: UsbDevice? = null
    private var usbInterface: UsbInterface? = null
    private var connection: UsbDeviceConnection? = null
    private var inEndpoint: UsbEndpoint? = null
    private var outEndpoint: UsbEndpoint? = null
    private var inputStream: InputStream? = null
    private var outputStream: OutputStream? = null
    private val usbManager: UsbManager

    init {
        // The address must be two integers joined by a hyphen, so "1208-514" gives vendorId 1208
        // and productId 514. Trailing empty parts are dropped, so "1208-514-" also passes.
        val vidAndPid = address.split("-".toRegex()).dropLastWhile { it.isEmpty() }
        try {
            if (vidAndPid.size != 2) {
                throw IllegalArgumentException("Address should be VID and PID separated by comma: $address")
            }
            vendorId = vidAndPid[0].toInt()
            productId = vidAndPid[1].toInt()
            usbManager = context.getSystemService(Context.USB_SERVICE) as UsbManager
        } catch (e: Exception) {
            e.printStackTrace()
            throw Printer.PrinterException(Printer.PrinterState.ErrorState(Printer.ErrorType.UNKNOWN), "Need to setup usb device")
        }
    }

    /**
     * Requires device to be set and permission granted, and records the bulk endpoints that the
     * stream classes use.
     */
    private fun openAndClaimInterface() {
        connection = usbManager.openDevice(device)
        if (connection == null) {
            throw IllegalStateException("can't open device")
        }

        // Only the last interface is used, and it is claimed with force. If it has several bulk
        // endpoints in one direction, the last one seen wins.
        usbInterface = device!!.getInterface(device!!.interfaceCount - 1)
        connection!!.claimInterface(usbInterface, true)
        for (i in 0 until usbInterface!!.endpointCount) {
            val e = usbInterface!!.getEndpoint(i)
            if (e.type == UsbConstants.USB_ENDPOINT_XFER_BULK) {
                if (e.direction == UsbConstants.USB_DIR_IN) {
                    inEndpoint = e
                } else {
                    outEndpoint = e
                }
            }
        }
        // Without both directions the claim is undone and the connection closed before failing, so
        // the handle is not left open.
        if (inEndpoint == null || outEndpoint == null) {
            connection!!.releaseInterface(usbInterface)
            connection!!.close()
            throw IllegalStateException("No readable or writable endpoint of USB device")
        }
        // The streams are created only after the endpoints are known, because UsbOutputStream
        // sizes its buffer from outEndpoint.
        setInputStream(UsbInputStream())
        setOutputStream(UsbOutputStream())
    }

    override fun open() {
        // Clears any earlier match, so each open looks the device up again.
        device = null
        for (usbDevice in usbManager.deviceList.values) {
            if (usbDevice.vendorId == vendorId && usbDevice.productId == productId) {
                device = usbDevice
                break
            }
        }

        // Throws IllegalArgumentException when no attached device matches.
        requireNotNull(device) { "USB device with specified VID and PID is not plugged" }
        if (usbManager.hasPermission(device!!)) {
            openAndClaimInterface()
        } else {
            // The Completable completes when the receiver sees a grant, and then claims the
            // interface. It errors on denial or after 10 seconds. Errors are only printed, so open
            // returns normally without streams in either case.
            Completable.create { emitter: CompletableEmitter ->
                val usbReceiver = UsbPermissionReceiver(this@UsbPrinter, emitter)
                val permissionIntent = PendingIntent.getBroadcast(
                    context, 0,
                    Intent(UsbPermissionReceiver.ACTION_USB_PERMISSION),
                    PendingIntent.FLAG_IMMUTABLE)

                context.registerReceiver(
                    usbReceiver,
                    IntentFilter(UsbPermissionReceiver.ACTION_USB_PERMISSION),
                    Context.RECEIVER_EXPORTED
                )
                // Runs on disposal, including timeout and after completion. The catch covers the
                // receiver having already unregistered itself in onReceive.
                emitter.setCancellable {
                    try {
                        context.unregisterReceiver(usbReceiver)
                    } catch (e: IllegalArgumentException) {
                    }
                }

                // The answer arrives as an ACTION_USB_PERMISSION broadcast, which
                // UsbPermissionReceiver handles.
                usbManager.requestPermission(device!!, permissionIntent)
            }
                    .doOnComplete { openAndClaimInterface() }
                    .timeout(10000, TimeUnit.MILLISECONDS)
                    .subscribe({}, { e -> e.printStackTrace() })
        }
    }

    @Throws(IOException::class)
    override fun close() {
        // Sends any partly filled packet before the interface is released.
        if (getOutputStream() != null) {
            getOutputStream()!!.flush()
        }

        // Release happens only when both streams exist, that is after a successful claim. The
        // finally block clears the streams even if releasing throws.
        if (getInputStream() != null && getOutputStream() != null) {
            try {
                if (connection != null) {
                    connection!!.releaseInterface(usbInterface)
                    connection!!.close()
                }
            } finally {
                setInputStream(null)
                setOutputStream(null)
            }
        }
    }

    override fun describe(): String {
        return "USB: $address"
    }

    override fun getInputStream(): InputStream? {
        return inputStream
    }

    override fun getOutputStream(): OutputStream? {
        return outputStream
    }

    protected fun setInputStream(inputStream: InputStream?) {
        this.inputStream = inputStream
    }

    protected fun setOutputStream(outputStream: OutputStream?) {
        this.outputStream = outputStream
    }

    /**
     * Listens for the permission broadcast and resolves the Completable built in open.
     */
    private class UsbPermissionReceiver(
            private val printer: UsbPrinter,
            private val subscriber: CompletableEmitter) : BroadcastReceiver() {
        override fun onReceive(context: Context, intent: Intent) {
            if (ACTION_USB_PERMISSION == intent.action) {
                context.unregisterReceiver(this)
                // device is non-null here because open checked it before requesting permission.
                if (printer.usbManager.hasPermission(printer.device!!)) {
                    try {
                        // open the device, send a single zero byte, then close it again
                        printer.openAndClaimInterface()
                        val initPayload = byteArrayOf(0)
                        // The transfer result and any exception are ignored, so onComplete is
                        // still signalled. doOnComplete then claims the interface again after this
                        // close.
                        printer.connection!!.bulkTransfer(printer.outEndpoint, initPayload, 1, DEFAULT_TIMEOUT)
                        printer.close()
                    } catch (e: Exception) {
                    }
                    subscriber.onComplete()
                } else {
                    subscriber.onError(IOException("Permission denied"))
                }
            }
        }

        companion object {
            const val ACTION_USB_PERMISSION = "valsalia.usb_printers.USB_PERMISSION"
        }
    }

    private inner class UsbOutputStream : OutputStream() {
        /**
         * Holds at most one packet, sized by the out endpoint's maxPacketSize.
         */
        private var buffer: ByteArray
        private var count = 0

        @Throws(IOException::class)
        override fun write(value: Int) {
            write(byteArrayOf(value.toByte()))
        }

        @Throws(IOException::class)
        override fun write(source: ByteArray, start: Int, length: Int) {
            var start = start
            var length = length
            // Fills the buffer and sends it each time it becomes full. For example, with a 64-byte
            // packet and an empty buffer, writing 150 bytes sends two full packets and leaves 22
            // bytes buffered until the next flush.
            while (length > 0) {
                val bytesToCopy = (buffer.size - count).coerceAtMost(length)
                System.arraycopy(source, start, buffer, count, bytesToCopy)
                count += bytesToCopy
                start += bytesToCopy
                length -= bytesToCopy
                if (count == buffer.size) {
                    flush()
                }
            }
        }

        @Throws(IOException::class)
        override fun flush() {
            var offset = 0
            // bulkTransfer returns the number of bytes sent, or a negative value on failure. A
            // short send loops to send the remainder from the new offset.
            while (offset < count) {
                val length = count - offset
                val nBytesSent = connection!!.bulkTransfer(outEndpoint, buffer, offset, length, DEFAULT_TIMEOUT)
                if (nBytesSent < 0) {
                    throw IOException("Error writing $count bytes at offset $offset length=$length")
                } else if (nBytesSent == 0) {
                    // A zero-byte send ends the loop, and the unsent bytes are dropped when count
                    // is reset.
                    offset = count
                } else {
                    offset += nBytesSent
                }
            }
            // The buffer is empty again after every flush that does not throw.
            count = 0
        }

        init {
            buffer = ByteArray(outEndpoint!!.maxPacketSize)
        }
    }

    private inner class UsbInputStream : InputStream() {
        /**
         * Blocks for up to DEFAULT_TIMEOUT. An error or timeout throws instead of returning -1,
         * and the byte is masked into 0..255.
         */
        override fun read(): Int {
            val buffer = ByteArray(1)
            val nBytesReceived = connection!!.bulkTransfer(inEndpoint, buffer, 1, DEFAULT_TIMEOUT)
            if (nBytesReceived <= 0) {
                throw IllegalStateException("Error or timeout during USB read")
            }
            return buffer[0].toInt() and 0xFF
        }

        override fun read(buffer: ByteArray): Int {
            // Passes bulkTransfer's result straight through: the number of bytes received, or a
            // negative value on error or timeout.
            return connection!!.bulkTransfer(inEndpoint, buffer, buffer.size, DEFAULT_TIMEOUT)
        }

        override fun available(): Int {
            // Probes the endpoint with a zero-length transfer and no wait. It reports 1 if the
            // probe succeeds, not the number of bytes actually waiting.
            return if (connection!!.bulkTransfer(inEndpoint, ByteArray(0), 0, 0) >= 0) 1 else 0
        }
    }

    companion object {
        /**
         * Timeout in milliseconds for every bulk transfer in this class.
         */
        private const val DEFAULT_TIMEOUT = 10000
    }
}
