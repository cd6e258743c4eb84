/*
 * Drives one USB device through UsbManager2 and reports it as a Dock or plain USB transport. The
 * choice comes from the device's isFt232r flag, and getType and getChannel both test that flag, so
 * the two always agree.
 */
package com.torlatro.sdk.feature.cardreader.readers.vendors.mirivo.transport.readerwriter

import com.torlatro.sdk.feature.cardreader.readers.core.transport.TransportType
import com.torlatro.sdk.feature.cardreader.usb.UsbDeviceInfo
import com.torlatro.sdk.feature.cardreader.usb.UsbManager2
import kotlinx.coroutines.NonCancellable
import kotlinx.coroutines.withContext

internal class UsbTransportReaderWriter(
  private val connection: UsbManager2,
  private val device: UsbDeviceInfo,
) : ReaderWriter {
  override fun getType() = if (device.isFt232r) TransportType.Dock else TransportType.Usb

  override suspend fun open() {
    // NonCancellable lets the permission request run to its end even if the calling coroutine is
    // cancelled meanwhile.
    withContext(NonCancellable) { connection.requestPermission(device) }
  }

  override suspend fun close() = connection.closeDevice(device)

  /**
   * Each call builds a new instance, but data class equality means two results for the same device
   * compare equal.
   */
  override fun getChannel(): TransportState =
    if (device.isFt232r) TransportState.Dock(device) else TransportState.Usb(device)

  override suspend fun write(bytes: ByteArray) = connection.sendData(device, bytes)
}
