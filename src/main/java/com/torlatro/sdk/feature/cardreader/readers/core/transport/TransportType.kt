/*
 * Lists reader transport kinds with a priority from 0 to 3 and display text.
 */
package com.torlatro.sdk.feature.cardreader.readers.core.transport

internal enum class TransportType(val priority: Int, val text: String) {
    Usb(0, "Usb"),
    Dock(1, "Dock"),
    Bluetooth(2, "Bluetooth"),
    Integrated(3, "Integrated");
}
