/*
 * Combines a subscribable characteristic, built with the notifies flag, with an outbound path:
 * writers opened here feed one write pipe, and its callback sends each slice to the
 * GattConnection. Failures and close go to the write pipe first and then to the base class, while
 * onComplete only wakes waiting writers.
 */
package com.torlatro.sdk.feature.cardreader.bluetooth.ble

import android.bluetooth.BluetoothGattCharacteristic
import android.bluetooth.BluetoothGattCharacteristic.WRITE_TYPE_DEFAULT
import android.bluetooth.BluetoothGattCharacteristic.WRITE_TYPE_NO_RESPONSE
import ble.CharacteristicListener
import ble.CharacteristicSubscriber
import ble.SubscribableCharacteristic
import app.scanner.BufferWriter
import app.scanner.WritePipe
import app.scanner.OutboundSession
import app.scanner.PipeFactory
import buffer.Buffer2

/**
 * This class adds write operations to a [SubscribableCharacteristic].
 *
 * @see SubscribableCharacteristic
 */
internal class StreamableWritableBleCharacteristic(
    private val connection: GattConnection,
    private val characteristic: BluetoothGattCharacteristic,
    pipeFactory: PipeFactory,
    notifies: Boolean,
    private val chunkSize: Int
) : SubscribableCharacteristic(connection, characteristic, pipeFactory, notifies), OutboundSession, CharacteristicListener {
    private val writer: WritePipe = pipeFactory.createWritePipe(::writeValue)

    /**
     * Only the slice from offset to offset+length is sent; for a buffer of size 16, length 16 asks
     * for a response and length 4 does not.
     */
    private fun writeValue(pipe: WritePipe, buffer: Buffer2, offset: Int, length: Int): Boolean {
        // A write covering the whole chunk asks for a response, any other write does not
        val type = if (length == buffer.size) WRITE_TYPE_DEFAULT else WRITE_TYPE_NO_RESPONSE
        connection.writeData(characteristic, buffer.slice(offset, length), type)
        return false
    }

    /**
     * Each new writer acquires the connection and gets connection::release to give it back.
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

    override fun onComplete() {
        writer.wakeWriters()
    }
}
