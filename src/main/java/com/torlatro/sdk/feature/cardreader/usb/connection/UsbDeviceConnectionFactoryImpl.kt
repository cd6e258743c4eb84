/*
 * Chooses a connection class from the device type, then calls isOpen before handing the connection
 * out. For the FT232R connection, isOpen runs the chip setup. If the check fails, the connection
 * is closed and null is returned, so a caller never receives a connection whose check failed.
 */
package com.torlatro.sdk.feature.cardreader.usb.connection

import app.cardreader.usb.UsbTransport
import com.torlatro.sdk.commons.util.Log
import com.torlatro.sdk.feature.cardreader.usb.UsbDeviceInfo
import com.torlatro.sdk.feature.cardreader.usb.UsbDeviceType
import kotlinx.coroutines.CoroutineDispatcher
import usbconnection.UsbDeviceConnection
import usbconnection.UsbDeviceConnectionFactory
import usbconnection.UsbInterface

internal class UsbDeviceConnectionFactoryImpl(private val dispatcher: CoroutineDispatcher) :
    UsbDeviceConnectionFactory {

    private val log = Log("UsbDeviceConnectionFactory")

    override suspend fun create(
        info: UsbDeviceInfo,
        device: UsbTransport,
        iface: UsbInterface
    ): UsbDeviceConnection? {
        // This when is an expression with no else branch, so it must cover every UsbDeviceType,
        // and a new type needs a branch here.
        val connection = when (info.type) {
            UsbDeviceType.FT232R -> {
                FT232RUsbDeviceConnection(
                    dispatcher = dispatcher,
                    transport = device,
                    device = iface
                )
            }
            UsbDeviceType.Default -> {
                DefaultUsbDeviceConnection(
                    dispatcher = dispatcher,
                    transport = device,
                    usbInterface = iface
                )
            }
        }
        // The FT232R connection is already reading at this point, so a failed check has to be
        // followed by close rather than just dropping the object.
        val isOpen = connection.isOpen()
        if (isOpen.not()) {
            log.w("Cannot initialize chip for device: $info")
            // Suspends until the interface is released and the connection's coroutines are
            // cancelled and joined.
            connection.close()
            return null
        }
        return connection
    }
}
