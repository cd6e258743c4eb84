/*
 * Wraps an Android USB device connection as a transport for suspending endpoint reads and writes.
 * Reads hold one mutex and reuse a cached request per endpoint, blocking inside runInterruptible
 * so coroutine cancellation interrupts the wait. Bulk writes, control transfers and interface
 * claims go straight to the connection without the mutex. awaitConnection closes every cached
 * request and then the connection, so it is the last call on an instance.
 */
package com.torlatro.sdk.feature.cardreader.usb.wrapper

import android.hardware.usb.UsbDeviceConnection
import android.hardware.usb.UsbRequest
import android.os.Build
import app.cardreader.usb.UsbEndpointInfo
import app.cardreader.usb.UsbInterfaceInfo
import app.cardreader.usb.UsbTransport
import usbapi.toUsbEndpoint
import usbapi.toUsbInterface
import android.hardware.usb.UsbEndpoint
import kotlinx.coroutines.runInterruptible
import kotlinx.coroutines.sync.Mutex
import kotlinx.coroutines.sync.withLock
import java.nio.ByteBuffer

internal class UsbDeviceConnectionWrapperImpl(
    val connection: UsbDeviceConnection
) : UsbTransport {
    /**
     * Shared by reads and awaitConnection, so the connection cannot be closed while a read is
     * waiting on a request.
     */
    private val mutex = Mutex()
    private val requestsByEndpoint = mutableMapOf<UsbEndpoint, UsbRequest>()

    override suspend fun awaitConnection() {
        mutex.withLock {
            requestsByEndpoint.values.forEach(UsbRequest::close)
            connection.close()
        }
    }

    override suspend fun readFromEndpoint(endpointWrapper: UsbEndpointInfo): ByteArray? = mutex.withLock {
        val usb = endpointWrapper.toUsbEndpoint()

        // One UsbRequest is kept per endpoint and reused by later reads. It is freed only by
        // awaitConnection().
        val request = requestsByEndpoint[usb] ?: run {
            val usbRequest = UsbRequest()
            // Initialization may block, so it runs interruptibly; on failure the new request is
            // closed and the read returns null without caching it.
            val initialized = runInterruptible {
                usbRequest.initialize(connection, usb)
            }
            if (!initialized) {
                usbRequest.close()
                return null
            }
            requestsByEndpoint[usb] = usbRequest
            usbRequest
        }

        runInterruptible {
            // A fresh buffer sized to one packet is used for each read, so a read returns at most
            // maxPacketSize bytes.
            val buffer: ByteBuffer = ByteBuffer.allocate(endpointWrapper.maxPacketSize)
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                request.queue(buffer)
            } else {
                @Suppress("DEPRECATION")
                request.queue(buffer, endpointWrapper.maxPacketSize)
            }
            // Wait until the request queued above completes; other completed requests are skipped
            var r: UsbRequest?
            do {
                r = connection.requestWait()
            } while (r != null && r != request)

            // The buffer position counts the bytes that arrived: with a packet size of 64 and 10
            // bytes received, position is 10, rewind moves it back to 0 and get copies those 10
            // bytes. An empty transfer or a null wait result gives null.
            if (r != null && buffer.position() > 0) {
                val data = ByteArray(buffer.position())
                buffer.rewind()
                buffer.get(data)
                data
            } else {
                null
            }
        }
    }

    override suspend fun writeToEndpoint(
        endpointWrapper: UsbEndpointInfo,
        data: ByteArray,
        timeout: Int
    ): Int = runInterruptible {
        // The bulkTransfer result is returned unchanged: the number of bytes sent, or a negative
        // value on failure.
        connection.bulkTransfer(
            endpointWrapper.toUsbEndpoint(),
            data,
            data.size,
            timeout
        )
    }

    override fun controlTransfer(
        requestType: Int,
        request: Int,
        value: Int,
        index: Int,
        buffer: ByteArray,
        offset: Int,
        length: Int,
    ): Int = connection.controlTransfer(
        requestType,
        request,
        value,
        index,
        buffer,
        offset,
        length
    )

    override fun claimInterface(usbInterface: UsbInterfaceInfo) {
        // Force is set, so any kernel driver bound to the interface is detached before claiming.
        connection.claimInterface(usbInterface.toUsbInterface(), true)
    }

    override fun releaseInterface(usbInterface: UsbInterfaceInfo) {
        connection.releaseInterface(usbInterface.toUsbInterface())
    }
}
