package usbapi

import android.hardware.usb.UsbDevice
import android.hardware.usb.UsbEndpoint
import android.hardware.usb.UsbInterface
import app.cardreader.usb.UsbDeviceInfo
import app.cardreader.usb.UsbDeviceWrapper
import app.cardreader.usb.UsbEndpointInfo
import app.cardreader.usb.UsbEndpointWrapper
import app.cardreader.usb.UsbInterfaceInfo
import app.cardreader.usb.UsbInterfaceWrapper
import kotlinx.coroutines.channels.Channel

/** The platform objects behind the card reader's USB wrappers, for calls into UsbManager and UsbDeviceConnection. */
fun UsbDeviceInfo.toUsbDevice(): UsbDevice = (this as UsbDeviceWrapper).device

fun UsbEndpointInfo.toUsbEndpoint(): UsbEndpoint = (this as UsbEndpointWrapper).endpoint

fun UsbInterfaceInfo.toUsbInterface(): UsbInterface = (this as UsbInterfaceWrapper).usbInterface

/** Drops what the channel holds; never suspends and stops once it is empty or closed. */
fun Channel<*>.drainChannel() {
    while (tryReceive().isSuccess) Unit
}
