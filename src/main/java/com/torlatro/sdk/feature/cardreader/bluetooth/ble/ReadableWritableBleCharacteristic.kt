/*
 * Adds an outbound path to the readable characteristic: each writer opened here feeds one shared
 * write pipe, and the pipe's callback sends every slice to the GattConnection. Errors and close
 * reach the write pipe first and then the inherited read buffer, and onComplete wakes waiting
 * writers.
 */
package com.torlatro.sdk.feature.cardreader.bluetooth.ble

import android.bluetooth.BluetoothGattCharacteristic
import android.bluetooth.BluetoothGattCharacteristic.WRITE_TYPE_DEFAULT
import android.bluetooth.BluetoothGattCharacteristic.WRITE_TYPE_NO_RESPONSE
import ble.CharacteristicSubscriber
import app.scanner.BufferWriter
import app.scanner.WritePipe
import app.scanner.OutboundSession
import app.scanner.PipeFactory
import buffer.Buffer2

/**
 * This class adds write operations to [ReadableBleCharacteristic].
 *
 * @see ReadableBleCharacteristic
 */
internal class ReadableWritableBleCharacteristic(
    private val connection: GattConnection,
    private val characteristic: BluetoothGattCharacteristic,
    pipeFactory: PipeFactory,
    private val chunkSize: Int
) : ReadableBleCharacteristic(connection, characteristic, pipeFactory), OutboundSession {
    private val writer: WritePipe = pipeFactory.createWritePipe(::writeValue)

    /**
     * For a buffer of size 20, length 20 picks WRITE_TYPE_DEFAULT, while offset 8 with length 12
     * picks WRITE_TYPE_NO_RESPONSE.
     */
    private fun writeValue(pipe: WritePipe, buffer: Buffer2, offset: Int, length: Int): Boolean {
        // A write covering the whole chunk asks for a response, any other write does not
        val type = if (length == buffer.size) WRITE_TYPE_DEFAULT else WRITE_TYPE_NO_RESPONSE
        connection.writeData(characteristic, buffer.slice(offset, length), type)
        return false
    }

    /**
     * The connection is acquired as each writer is built, and its release function is handed to
     * that writer's subscriber.
     */
    override fun openWriter(): BufferWriter =
        CharacteristicSubscriber(writer, chunkSize, connection::release).apply { connection.acquire() }

    override fun onError(throwable: Throwable) {
        writer.error(throwable)
        super.onError(throwable)
    }

    override fun close() {
        writer.close()
        super.close()
    }

    /**
     * Replaces the base onComplete, which throws, so that it wakes writers blocked on the write
     * pipe.
     */
    override fun onComplete() {
        writer.wakeWriters()
    }
}
