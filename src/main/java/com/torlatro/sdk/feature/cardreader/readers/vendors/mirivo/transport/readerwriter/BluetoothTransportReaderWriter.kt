/*
 * Adapts one Bluetooth LE device to the ExtendedReaderWriter calls by forwarding each call to a
 * read, write or notification call on BluetoothLeApi. The service and characteristic handles are
 * built once from the ServiceUuids strings at construction and reused by every call. reset is the
 * only method that checks results; the rest return whatever BluetoothLeApi returns.
 */
package com.torlatro.sdk.feature.cardreader.readers.vendors.mirivo.transport.readerwriter

import characteristic.CharacteristicUuid
import com.torlatro.sdk.feature.cardreader.bluetooth.le.BluetoothLeApi
import com.torlatro.sdk.feature.cardreader.readers.core.transport.TransportType
import protocol.ProtocolSettings
import bluetooth.scan.BluetoothDevice2
import bleservice.BleService

internal class BluetoothTransportReaderWriter(
  private val connection: BluetoothLeApi,
  private val device: BluetoothDevice2,
  uuids: ServiceUuids,
) : ExtendedReaderWriter {

  /**
   * Fixed at Bluetooth for every device; unlike the USB class, nothing about the device changes
   * it.
   */
  override fun getType() = TransportType.Bluetooth

  private val serviceUuid = BleService(uuids.writeUuid.toString())
  private val notifyUuid = CharacteristicUuid(uuids.notifyUuid.toString())
  private val writeUuid = CharacteristicUuid(uuids.readUuid.toString())
  private val readUuid = CharacteristicUuid(uuids.descriptorUuid.toString())
  private val statusUuid = CharacteristicUuid(uuids.serviceUuid.toString())
  /**
   * One settings object, built from BluetoothUuids rather than the constructor's uuids, is shared
   * by all three setNotification calls in reset.
   */
  private val protocolSettings = ProtocolSettings(BluetoothUuids.getDescriptorUuid().toString())

  override suspend fun open() { connection.disconnect(device) }

  override suspend fun close() = connection.read(device, notifyUuid)

  override suspend fun receive() = connection.read(device, statusUuid)

  /**
   * Always the singleton BluetoothState, so activeUsbDevice in ReaderConnection yields null while
   * this transport is first in the list.
   */
  override fun getChannel(): TransportState = TransportState.BluetoothState

  override suspend fun send(bytes: ByteArray) =
    connection.write(device, readUuid, bytes)

  override suspend fun write(bytes: ByteArray) =
    connection.write(device, writeUuid, bytes)

  override suspend fun readAll() =
    connection.read(device, readUuid)

  // Enables notifications on each characteristic in turn, stopping at the first failure.
  override suspend fun reset(): Boolean {
    // The != true test also treats a null result as failure, and the later characteristics are
    // then never touched.
    if (connection.setNotification(device, statusUuid, protocolSettings, true) != true) return false
    if (connection.setNotification(device, readUuid, protocolSettings, true) != true) return false
    if (connection.setNotification(device, notifyUuid, protocolSettings, true) != true) return false
    return true
  }

}
