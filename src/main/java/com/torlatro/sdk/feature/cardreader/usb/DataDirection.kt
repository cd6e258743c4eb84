package com.torlatro.sdk.feature.cardreader.usb

/** Direction of a USB endpoint: IN is device to host, OUT host to device; UNKNOWN for other platform values. */
enum class DataDirection {
    IN,
    OUT,
    UNKNOWN
}
