package com.torlatro.sdk.feature.cardreader.bluetooth.ble

import android.bluetooth.BluetoothGattCharacteristic
import ble.CharacteristicListener
import app.scanner.ReadPipe
import app.scanner.BufferReader2
import app.scanner.PipeFactory
import buffer.Buffer2
import app.scanner.ServiceSession
import java.util.UUID
import java.util.concurrent.atomic.AtomicInteger

/**
 * Readable characteristic: whenever its buffer needs data a read is requested from the [GattConnection],
 * and received values are pushed into the buffer.
 *
 * Extended by [ReadableWritableBleCharacteristic] to also support write operations.
 *
 * @see BluetoothGattCharacteristic
 * @see ReadableWritableBleCharacteristic
 * @see GattConnection
 */
internal open class ReadableBleCharacteristic internal constructor(
    private val connection: GattConnection,
    private val characteristic: BluetoothGattCharacteristic,
    pipeFactory: PipeFactory
) : ServiceSession, CharacteristicListener {

    private val uuid: UUID = characteristic.uuid

    final override fun getUuid(): UUID = uuid
    /**
     * The buffer calls fetchData whenever it needs more data, so each demand becomes one
     * characteristic read. The value comes back later through onData or onError.
     */
    private val buffer: ReadPipe = pipeFactory.createReadPipeWithCallback(::fetchData)

    private val pendingCount = AtomicInteger()

    /**
     * The pipe argument is not used. The read is only requested here; its result is never returned
     * from this call.
     */
    private fun fetchData(pipe: ReadPipe) {
        connection.requestData(characteristic)
    }

    override fun onError(throwable: Throwable) {
        buffer.error(throwable)
    }

    /**
     * Final, so subclasses cannot change how received values reach the read buffer.
     */
    override final fun onData(bytes: ByteArray) {
        buffer.write(bytes, 0, bytes.size)
    }


    override fun onComplete() {
        throw AssertionError("Should never be called")
    }

    /**
     * Each reader holds its own token on the shared buffer; closing it gives the token back.
     */
    override fun openReader(): BufferReader2 {
        val token = buffer.registerToken()
        return object : BufferReader2 {
            override fun read(): Buffer2? = buffer.awaitBuffer(token)

            override fun close() {
                buffer.removeToken(token)
            }
        }
    }
    /**
     * Subclasses close their writer first and then call this.
     */
    override fun close() = buffer.close()

}
