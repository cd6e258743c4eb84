package com.torlatro.sdk.feature.cardreader.usb

/** The kind of USB device: an FT232R serial bridge (the reader dock) or any other device. */
enum class UsbDeviceType {
    FT232R,
    Default
}
