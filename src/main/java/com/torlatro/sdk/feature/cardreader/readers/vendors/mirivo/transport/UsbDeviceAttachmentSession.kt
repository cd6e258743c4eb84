/*
 * Pairs an attached USB device's info with a session identifier string.
 */
package com.torlatro.sdk.feature.cardreader.readers.vendors.mirivo.transport

import com.torlatro.sdk.feature.cardreader.usb.UsbDeviceInfo

internal data class UsbDeviceAttachmentSession(
    @JvmField val usbDevice: UsbDeviceInfo,
    @JvmField val sessionId: String,
)
