/*
 * Closed set of ways a reader can be attached, each naming its TransportType. Usb and Dock carry
 * the USB device info, while Bluetooth carries no data and is a single object.
 */
package com.torlatro.sdk.feature.cardreader.readers.vendors.mirivo.transport.readerwriter

import com.torlatro.sdk.feature.cardreader.readers.core.transport.TransportType
import com.torlatro.sdk.feature.cardreader.usb.UsbDeviceInfo

internal sealed interface TransportState {
  val type: TransportType
  data class Usb(val usbDevice: UsbDeviceInfo) : TransportState {
    override val type get() = TransportType.Usb
  }
  /**
   * Same payload as Usb; UsbTransportReaderWriter chooses between the two from the device's
   * isFt232r flag.
   */
  data class Dock(val usbDevice: UsbDeviceInfo) : TransportState {
    override val type get() = TransportType.Dock
  }
  object BluetoothState : TransportState {
    override val type get() = TransportType.Bluetooth
  }
}
