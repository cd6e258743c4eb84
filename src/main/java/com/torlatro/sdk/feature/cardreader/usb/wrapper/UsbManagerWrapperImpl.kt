/*
 * Exposes the system USB manager as a session that lists attached devices, checks permission and
 * opens a device into a connection-backed transport. Device events and attach responses come from
 * shared package-level channels and a flow, and disconnect only drains the event channel.
 */
package com.torlatro.sdk.feature.cardreader.usb.wrapper

import android.content.Context
import android.hardware.usb.UsbManager
import app.cardreader.usb.UsbDeviceInfo
import app.cardreader.usb.UsbDeviceWrapper
import app.cardreader.usb.UsbSession
import app.cardreader.usb.UsbTransport
import usbapi.drainChannel
import usbapi.toUsbDevice
import com.torlatro.sdk.feature.cardreader.usb.usbAttachChannel
import com.torlatro.sdk.feature.cardreader.usb.usbDeviceChannel
import com.torlatro.sdk.feature.cardreader.usb.usbDeviceEvents

internal class UsbManagerWrapperImpl(private val context: Context) : UsbSession {
    /**
     * The system service is looked up on first use rather than at construction.
     */
    private val usbManagerLazy = lazy { context.getSystemService(Context.USB_SERVICE) as UsbManager }
    private val usbManager get() = usbManagerLazy.value

    val eventChannel get() = usbDeviceChannel
    override fun getEventFlow() = usbDeviceEvents

    override fun canHandle(device: UsbDeviceInfo): Boolean = usbManager.hasPermission(device.toUsbDevice())

    /**
     * Each attached device is wrapped, and the list is empty when no devices are attached.
     */
    override fun getDevices(): List<UsbDeviceInfo> = usbManager.deviceList.values.map { UsbDeviceWrapper(it) }

    override fun getResponseChannel() = usbAttachChannel

    override fun disconnect() {
        eventChannel.drainChannel()
    }

    override fun openTransport(device: UsbDeviceInfo): UsbTransport? {
        // openDevice returns null when the device cannot be opened, for example without
        // permission, and that null is passed on instead of a transport.
        val connection = usbManager.openDevice(device.toUsbDevice())
        return if (connection != null) {
            UsbDeviceConnectionWrapperImpl(connection)
        } else {
            null
        }
    }
}
