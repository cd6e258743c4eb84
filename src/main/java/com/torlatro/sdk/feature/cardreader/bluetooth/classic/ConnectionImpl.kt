/*
 * Wraps a classic Bluetooth socket as a reference-counted connection whose readers and writers
 * share one background worker. Each time the count rises from zero to one, a worker thread starts.
 * It takes the device lock, connects, moves state from ST_NEW to ST_ACTIVE and copies socket bytes
 * into the input pipe. Writes pass through the output pipe to onWriteData. openReader and
 * writeBuffer block while state is ST_NEW, and releasing the last reference closes both pipes and
 * the socket.
 */
package com.torlatro.sdk.feature.cardreader.bluetooth.classic

import android.bluetooth.BluetoothSocket
import com.torlatro.sdk.commons.thread.MonitoredThreads
import com.torlatro.sdk.commons.util.Log
import com.zalsavel.payments.android.core.HealthMonitorException
import com.torlatro.sdk.feature.cardreader.bluetooth.DeviceLock
import java.io.IOException
import java.util.concurrent.TimeUnit
import java.util.concurrent.TimeoutException
import java.util.concurrent.atomic.AtomicBoolean
import java.util.concurrent.locks.ReentrantLock
import app.bluetooth.BluetoothConnection
import app.scanner.BufferReader
import app.scanner.BufferReader2
import app.scanner.BufferWriter
import app.scanner.DefaultPipeFactory
import app.scanner.WritePipe
import buffer.Buffer2
import kotlin.concurrent.withLock

internal class ConnectionImpl(
    private val timedLock: DeviceLock,
    private val deviceAddress: String,
    private val socket: BluetoothSocket,
    private val onConnected: () -> Unit,
    private val onFinished: () -> Unit,
    private val isActive: () -> Boolean,
    private val log: Log
) : BluetoothConnection {
    /**
     * lock guards state and refCount, and stateChanged wakes callers waiting for state to leave
     * ST_NEW.
     */
    private val lock = ReentrantLock()
    private val stateChanged = lock.newCondition()
    private val inputQueue = DefaultPipeFactory().createReadPipe(false)
    private val outputQueue = DefaultPipeFactory().createWritePipe(::onWriteData)
    @Volatile
    private var state = ST_NEW
    @Volatile
    private var refCount = 0

    private fun addReference() {
        // The increment and the read happen in one locked step, so exactly one caller sees the
        // count reach 1 and starts the worker.
        val refCount = lock.withLock { this.refCount++; this.refCount }

        if (refCount == 1) {
            MonitoredThreads.thread("bt-worker-$deviceAddress", true, this::doRead).start()
        }
    }

    override fun close() {
        lock.withLock {
            state = ST_CLOSED
            stateChanged.signalAll()
        }

        // State is set to ST_CLOSED and waiters are woken before the socket closes, so blocked
        // openReader or writeBuffer calls return instead of waiting forever.
        socket.close()
        inputQueue.close()
        outputQueue.close()
    }

    private fun releaseReference() {
        val refCount = lock.withLock { this.refCount--; this.refCount }

        // A negative count means more releases than adds.
        if (refCount < 0) {
            throw AssertionError("Unexpected refs count $refCount")
        }

        if (refCount == 0) {
            inputQueue.close()
            outputQueue.close()

            try {
                socket.close()
            } catch (e: NullPointerException) {
                // BluetoothSocket.close() can throw NullPointerException
                log.e("Close classic BluetoothSocket error", HealthMonitorException("ConnectionImpl:NullPointerException", "Cannot close classic bluetooth socket", e))
            }
        }
    }

    private fun doRead() {
        log.debug("Starting thread, state: $state")

        // When inactive, the pipes close without connecting, but state still becomes ST_CLOSED
        // below, so a waiting openReader throws IOException.
        if (!isActive()) {
            inputQueue.close()
            outputQueue.close()
        } else {
            try {
                // Waits at most one second for the shared device lock. On timeout, the
                // TimeoutException reaches the catch block, which fails both pipes.
                if (!timedLock.tryLock("Connection", 1, TimeUnit.SECONDS)) {
                    throw TimeoutException()
                }

                try {
                    // close() may already have set ST_CLOSED, in which case connect is skipped.
                    if (state == ST_NEW) {
                        socket.connect()

                        onConnected()
                    }
                } finally {
                    timedLock.unlock()
                }

                // Waiters are woken and ST_NEW becomes ST_ACTIVE in one locked step. This yields
                // false if close() ran first, skipping the read loop.
                if (lock.withLock { stateChanged.signalAll(); if (state == ST_NEW) {state = ST_ACTIVE; true} else false }) {
                    socket.use { socket ->
                        val buf = ByteArray(64)
                        var len = 0

                        // read returns -1 at end of stream, which ends the loop. Zero-length reads
                        // are not forwarded, and socket.use closes the socket on exit.
                        while (len >= 0) {
                            len = socket.inputStream.read(buf)

                            if (len > 0) {
                                inputQueue.write(buf, 0, len)
                            }
                        }

                        inputQueue.close()
                    }
                }
            } catch (e: Throwable) {
                log.e("Reading error", e)

                inputQueue.error(e)
                outputQueue.error(e)
            }
        }

        // Reached on every path, so waiters are always released and onFinished runs once per
        // worker thread.
        lock.withLock {
            state = ST_CLOSED
            stateChanged.signalAll()
        }

        onFinished()

        log.debug("Stopping thread")
    }

    /**
     * On IOException, the write pipe and the input pipe both get the error and the socket is
     * closed. The result is true either way.
     */
    private fun onWriteData(close: WritePipe, data: Buffer2, offset: Int, length: Int): Boolean {
        try {
            with(socket.outputStream) {
                write(data.slice(offset, length))

                flush()

                log.debug("Device -> Peripheral $data")
            }
        } catch (e: IOException) {
            close.error(e)
            inputQueue.error(e)

            socket.close()
        }

        return true
    }

    override fun openReader(): BufferReader2 {
        addReference()

        // A reader opened before the worker finishes connecting blocks here. If the connection
        // ends as ST_CLOSED, it gives back its reference and throws.
        if (state == ST_NEW) {
            lock.withLock {
                while (state == ST_NEW) stateChanged.awaitUninterruptibly()
            }

            if (state == ST_CLOSED) {
                releaseReference()

                throw IOException("Connection to $deviceAddress can not be established")
            }
        }

        // Each reader registers its own token on the shared input pipe.
        return InputReader(inputQueue.registerToken())
    }

    override fun openWriter(): BufferWriter {
        // addReference runs before the writer is built, so opening only a writer still starts the
        // worker.
        return ChunkWriter(outputQueue.also { addReference() })
    }

    private inner class ChunkWriter(private var reader: WritePipe?) : BufferWriter {
        private val closed = AtomicBoolean(false)

        override fun close() {
            // compareAndSet ensures repeated close calls release the reference only once.
            if (closed.compareAndSet(false, true)) {
                reader = null

                releaseReference()
            }
        }

        override fun writeBuffer(chunk: Buffer2) {
            if (state == ST_NEW) {
                lock.withLock {
                    while (state == ST_NEW) stateChanged.awaitUninterruptibly()
                }
            }

            reader?.write(chunk, chunk.size)
        }
    }

    private inner class InputReader(private var handle: BufferReader?) : BufferReader2 {
        override fun close() {
            handle?.let {
                // The reference is released only if the token was still registered, so a second
                // close does nothing.
                if (inputQueue.removeToken(it)) {
                    releaseReference()
                }
            }

            handle = null
        }

        override fun read(): Buffer2? {
            // Returns null once this reader has been closed.
            return handle?.let { inputQueue.awaitBuffer(it) }?.also { log.debug("Device <- Peripheral $it") }
        }
    }

    companion object {
        /**
         * State only advances: ST_NEW to ST_ACTIVE in the worker, and either state to ST_CLOSED
         * through close() or when the worker ends.
         */
        const val ST_NEW = 0
        const val ST_ACTIVE = 1
        const val ST_CLOSED = 2
    }
}
