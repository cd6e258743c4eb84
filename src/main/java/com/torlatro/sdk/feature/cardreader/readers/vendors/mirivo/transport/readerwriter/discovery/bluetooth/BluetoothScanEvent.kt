/*
 * Bluetooth scan results keyed by address: Add reports a reader and its model at an address, and
 * Cancel withdraws it.
 */
package com.torlatro.sdk.feature.cardreader.readers.vendors.mirivo.transport.readerwriter.discovery.bluetooth

import com.torlatro.sdk.feature.cardreader.readers.core.ReaderModel

sealed interface BluetoothScanEvent {

    val address: String

    data class Add(override val address: String, val readerModel: ReaderModel) : BluetoothScanEvent

    data class Cancel(override val address: String) : BluetoothScanEvent
}
