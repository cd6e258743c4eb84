package com.torlatro.sdk.feature.cardreader.bluetooth.ble

import android.bluetooth.BluetoothGattCharacteristic
import ble.CharacteristicListener
import bluetooth.DataBuffer
import app.scanner.PipeFactory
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

    final override val uuid: UUID = characteristic.uuid
    /**
     * The buffer calls fetchData whenever it needs more data, so each demand becomes one
     * characteristic read. The value comes back later through onData or onError.
     */
    private val buffer: DataBuffer = pipeFactory.createReadPipeWithCallback(::fetchData)

    private val pendingCount = AtomicInteger()

    /**
     * The pipe argument is not used. The read is only requested here; its result is never returned
     * from this call.
     */
    private fun fetchData(pipe: DataBuffer) {
        connection.readCharacteristic(characteristic)
    }

    override fun onError(throwable: Throwable) {
        buffer.error(throwable)
    }

    /**
     * Final, so subclasses cannot change how received values reach the read buffer.
     */
    override final fun onData(bytes: ByteArray) {
        buffer.write(bytes)
    }


    override fun onComplete() {
        throw AssertionError("Should never be called")
    }
    /**
     * Subclasses close their writer first and then call this.
     */
    override fun close() = buffer.close()

}
