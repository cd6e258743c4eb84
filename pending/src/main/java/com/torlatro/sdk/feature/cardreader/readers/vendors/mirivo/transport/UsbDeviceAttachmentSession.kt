package com.torlatro.sdk.feature.cardreader.readers.vendors.mirivo.transport

import com.torlatro.sdk.feature.cardreader.usb.AttachedUsbDevice

internal data class UsbDeviceAttachmentSession(
    @JvmField val usbDevice: AttachedUsbDevice,
    @JvmField val sessionId: String,
)
