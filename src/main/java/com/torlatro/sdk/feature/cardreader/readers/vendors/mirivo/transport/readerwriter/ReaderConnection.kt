/*
 * Holds one reader's id, info and a live list of transports, and treats the first entry of that
 * list as the active transport, both for one-off reads and for the flow.
 */
package com.torlatro.sdk.feature.cardreader.readers.vendors.mirivo.transport.readerwriter

import com.torlatro.sdk.feature.cardreader.readers.vendors.mirivo.transport.ReaderInfo
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.mapNotNull

internal data class ReaderConnection(
  val id: String,
  val info: ReaderInfo,
  val transportTypes: StateFlow<List<TransportState>>,
) {

  val activeTransportType get() = transportTypes.value.firstOrNull()?.type
  /**
   * mapNotNull drops emissions whose list is empty, so collectors see nothing until some transport
   * exists.
   */
  fun activeTransportTypeFlow() = transportTypes.mapNotNull { it.firstOrNull()?.type }

  /**
   * Usb and Dock both carry a device; Bluetooth or an empty list give null.
   */
  val activeUsbDevice
    get() = when (val transport = transportTypes.value.firstOrNull()) {
      is TransportState.Usb -> transport.usbDevice
      is TransportState.Dock -> transport.usbDevice
      is TransportState.BluetoothState -> null
      null -> null
    }

}
