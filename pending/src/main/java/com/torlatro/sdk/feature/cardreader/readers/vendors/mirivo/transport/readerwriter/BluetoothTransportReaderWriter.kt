package com.torlatro.sdk.feature.cardreader.readers.vendors.mirivo.transport.readerwriter

import characteristic.CharacteristicUuid
import com.torlatro.sdk.feature.cardreader.bluetooth.le.BluetoothLeApi
import com.torlatro.sdk.feature.cardreader.readers.core.transport.TransportType
import descriptor.ProtocolSettings
import bluetooth.scan.BluetoothDevice2
import service.ServiceUuid

/**
 * Bluetooth LE transport to one device; every call goes through the shared connection with the
 * characteristic chosen below.
 */
internal class BluetoothTransportReaderWriter(
  private val connection: BluetoothLeApi,
  private val device: BluetoothDevice2,
  uuids: ServiceUuids,
) : ExtendedReaderWriter {

  override val type = TransportType.Bluetooth

  private val serviceUuid = ServiceUuid(uuids.writeUuid.toString())
  private val notifyUuid = CharacteristicUuid(uuids.notifyUuid.toString())
  private val writeUuid = CharacteristicUuid(uuids.readUuid.toString())
  private val readUuid = CharacteristicUuid(uuids.descriptorUuid.toString())
  private val statusUuid = CharacteristicUuid(uuids.serviceUuid.toString())
  /**
   * Built from the shared BluetoothUuids descriptor rather than the constructor's uuids, so every
   * instance uses the same protocol settings.
   */
  private val protocolSettings = ProtocolSettings(BluetoothUuids.descriptorUuid.toString())

  override suspend fun disconnect() { connection.c(device) }

  override suspend fun close() = connection.h(device, notifyUuid)

  override suspend fun receive(): ByteArray = connection.h(device, statusUuid)

  override val channel: TransportState
    get() = TransportState.BluetoothState

  /**
   * send and write differ only in the characteristic they target.
   */
  override suspend fun send(bytes: ByteArray) =
    connection.b(device, readUuid, bytes)

  override suspend fun write(bytes: ByteArray) =
    connection.b(device, writeUuid, bytes)

  override suspend fun readAll(): ByteArray =
    connection.h(device, readUuid)

  // Enables notifications on each characteristic in turn, stopping at the first failure.
  override suspend fun enableNotifications(): Boolean {
    // Order is status, read, then notify; a false result leaves the later characteristics
    // untouched.
    if (!connection.f(device, statusUuid, protocolSettings, true)) return false
    if (!connection.f(device, readUuid, protocolSettings, true)) return false
    if (!connection.f(device, notifyUuid, protocolSettings, true)) return false
    return true
  }

}
