/*
 * Event payload naming the USB device that became connected.
 */
package com.torlatro.sdk.feature.cardreader.usb

data class Connected(
    val usbDevice: UsbDeviceInfo
)
