/*
 * Holds at most one RFCOMM connection for a device and service UUID, created on the first
 * openReader or openWriter call and shared by both. When the connection reports that it is
 * established, the back-off is reset; when it reports a close, it is dropped so the next open
 * builds a new one. A reconnect within ten seconds of a close first waits for a link-state signal,
 * and after close no new connection is made.
 */
package com.torlatro.sdk.feature.cardreader.bluetooth.classic

import android.bluetooth.BluetoothDevice
import android.os.SystemClock
import com.torlatro.sdk.commons.util.Log
import com.torlatro.sdk.feature.cardreader.bluetooth.DeviceLock
import app.bluetooth.BluetoothConnection
import app.bluetooth.ClassicCharacteristic
import app.scanner.BufferReader2
import app.scanner.BufferWriter
import java.io.IOException
import java.util.UUID
import java.util.concurrent.TimeUnit
import java.util.concurrent.locks.ReentrantLock
import kotlin.concurrent.withLock

internal class ClassicCharacteristicImpl(
    private val device: BluetoothDevice,
    private val uuid: UUID,
    private val deviceLock: DeviceLock,
) : ClassicCharacteristic {
    private val log = Log.logger.get(device.address)

    override fun getUuid(): UUID = uuid

    private val lock = ReentrantLock()
    private val connectedCondition = lock.newCondition()

    @Volatile
    private var closed = false

    private var connection: BluetoothConnection? = null
    private var lastCloseTime = 0L

    // Reconnects within 10 seconds of a close wait for the link first
    private fun canTryConnect(): Boolean =
        lock.withLock {
            // Example: a close at 50_000 ms and a call at 55_000 ms give 5_000, which is not over
            // 10_000, so it blocks up to 10 s and returns true only if onStateChanged(2) or close
            // signals in time.
            SystemClock.elapsedRealtime() - lastCloseTime > TimeUnit.SECONDS.toMillis(10)
                    || connectedCondition.await(10, TimeUnit.SECONDS)
        }

    private fun openConnection(): BluetoothConnection {
        // Checked again under the lock, so a call racing with close cannot leave a new connection
        // behind.
        if (closed) throw IOException("Connection is already destroyed")

        return lock.withLock {
            if (closed) throw IOException("Connection is already destroyed")

            // Reuses the live connection; otherwise it builds one over an insecure RFCOMM socket,
            // labelled with the device name, or with the address if the name is null.
            this.connection ?: ConnectionImpl(
                deviceLock,
                device.name ?: device.address,
                device.createInsecureRfcommSocketToServiceRecord(uuid),
                ::onConnectionEstablished,
                ::onConnectionClosed,
                ::canTryConnect,
                log,
            ).also { this.connection = it }
        }
    }

    private fun onConnectionClosed() {
        lock.withLock {
            // Only the first close after an established link is recorded, so repeated failures do
            // not push the ten-second window forward.
            if (lastCloseTime == 0L) {
                lastCloseTime = SystemClock.elapsedRealtime()

                log.write("Connection closed. Set last time to $lastCloseTime")
            }

            this.connection = null
        }
    }

    private fun onConnectionEstablished() {
        lock.withLock { lastCloseTime = 0 }
    }

    override fun openReader(): BufferReader2 = openConnection().openReader()
    override fun openWriter(): BufferWriter = openConnection().openWriter()

    override fun close() {
        lock.withLock {
            closed = true

            connection?.close()
            connection = null

            connectedCondition.signalAll()
        }
    }

    override fun onStateChanged(state: Int) {
        log.write("onLinkStateChanged() state: $state")
        // Only state 2 clears the reconnect back-off
        if (state != 2) return

        lock.withLock {
            lastCloseTime = 0

            connectedCondition.signalAll()
        }
    }
}
