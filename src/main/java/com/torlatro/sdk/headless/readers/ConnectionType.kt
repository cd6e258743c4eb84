package com.torlatro.sdk.headless.readers

/** How a paired reader is attached; Unknown when its transport is not known. */
enum class ConnectionType {
    Bluetooth,
    Usb,
    Dock,
    Integrated,
    Unknown
}
