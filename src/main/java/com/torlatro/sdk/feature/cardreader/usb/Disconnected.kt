/*
 * Event payload naming the USB device that disconnected; the analytics logger reacts only to
 * these.
 */
package com.torlatro.sdk.feature.cardreader.usb

data class Disconnected(
    val usbDevice: UsbDeviceInfo
)
