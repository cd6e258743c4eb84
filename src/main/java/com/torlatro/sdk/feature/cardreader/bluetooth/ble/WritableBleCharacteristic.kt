/*
 * Acts as a write-only session for one characteristic: writers opened here feed a write pipe, and
 * its callback sends each slice to the GattConnection, choosing the write type by whether the
 * slice spans the whole buffer. There is no read buffer, so errors and close affect only the write
 * pipe, and onComplete wakes waiting writers.
 */
package com.torlatro.sdk.feature.cardreader.bluetooth.ble

import android.bluetooth.BluetoothGattCharacteristic
import android.bluetooth.BluetoothGattCharacteristic.WRITE_TYPE_DEFAULT
import android.bluetooth.BluetoothGattCharacteristic.WRITE_TYPE_NO_RESPONSE
import ble.CharacteristicListener
import ble.CharacteristicSubscriber
import app.scanner.BufferWriter
import app.scanner.WritePipe
import app.scanner.OutboundSession
import app.scanner.PipeFactory
import buffer.Buffer2
import java.util.UUID

/**
 * This class is a write-only characteristic; incoming data is never expected.
 */
internal class WritableBleCharacteristic(
        private val connection: GattConnection,
        private val characteristic: BluetoothGattCharacteristic,
        pipeFactory: PipeFactory,
        private val chunkSize: Int
) : OutboundSession, CharacteristicListener {
    /**
     * The UUID is read once, when the object is constructed.
     */
    private val uuid: UUID = characteristic.uuid

    override fun getUuid(): UUID = uuid
    private val writer: WritePipe = pipeFactory.createWritePipe(::writeValue)

    private fun writeValue(pipe: WritePipe, buffer: Buffer2, offset: Int, length: Int): Boolean {
        // A write covering the whole chunk asks for a response, any other write does not
        val type = if (length == buffer.size) WRITE_TYPE_DEFAULT else WRITE_TYPE_NO_RESPONSE
        connection.writeData(characteristic, buffer.slice(offset, length), type)
        return false
    }

    /**
     * Incoming data is not expected for this characteristic, so any delivery fails with an
     * AssertionError.
     */
    override fun onData(bytes: ByteArray) = throw AssertionError("Should never be called")

    override fun onError(throwable: Throwable) {
        writer.error(throwable)
    }

    override fun close() {
        writer.close()
    }

    /**
     * Opening a writer acquires the connection, and the subscriber holds connection::release for
     * giving it back.
     */
    override fun openWriter(): BufferWriter =
        CharacteristicSubscriber(writer, chunkSize, connection::release).apply { connection.acquire() }
    override fun onComplete() {
        writer.wakeWriters()
    }
}
