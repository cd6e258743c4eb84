/*
 * Opens a Bluetooth RFCOMM socket to a printer at a given address and exposes that socket's
 * streams to StreamConnection. open first waits for the connectivity permissions and requires an
 * enabled adapter. It then cancels discovery and connects on an IO thread, giving up after 18
 * seconds. When buffered is true, writes go through BufferingOutputStream, whose SocketBuffer
 * merges them into 300 ms batches and reports a failed write on the next enqueue or flush. close
 * closes the buffering stream and the socket, then clears every reference.
 */
package com.valsalia.printers.impls.protocols.androidconnectivity

import android.bluetooth.BluetoothDevice
import android.bluetooth.BluetoothManager
import android.bluetooth.BluetoothSocket
import android.content.Context
import connection2.StreamConnection
import com.valsalia.permission.PermissionManager
import com.valsalia.permission.PermissionRequest
import com.valsalia.printers.periphery.Printer
import io.reactivex.Completable
import io.reactivex.Single
import io.reactivex.disposables.Disposable
import io.reactivex.rxkotlin.subscribeBy
import io.reactivex.schedulers.Schedulers
import io.reactivex.subjects.PublishSubject
import kotlinx.coroutines.runBlocking
import java.io.InputStream
import java.io.OutputStream
import java.util.UUID
import java.util.concurrent.TimeUnit
import java.util.concurrent.atomic.AtomicReference

internal class PrinterConnectionBluetooth(
    private val context: Context,
    private val address: String,
    private val buffered: Boolean,
    private val permissionManager: PermissionManager,
) : StreamConnection() {

    private var socket: BluetoothSocket? = null
    private var inputStream: InputStream? = null

    private var outputStream: OutputStream? = null

    override fun getInputStream(): InputStream? = inputStream

    override fun getOutputStream(): OutputStream? = outputStream

    // Fallback through the hidden createRfcommSocket(int) method on channel 1
    private fun BluetoothDevice.connectViaReflection(): BluetoothSocket {
        // The method is looked up by name on the runtime class, so a missing method or a failed
        // invoke throws here and reaches connectWithRetry's onFailure.
        val m = this::class.java.getMethod("createRfcommSocket", Int::class.java)
        val s = m.invoke(this, 1) as BluetoothSocket
        try {
            s.connect()
        } catch (e: Exception) {
            // Close errors are swallowed so that the connect exception is the one rethrown.
            runCatching { s.close() }
            throw e
        }
        return s
    }

    private fun BluetoothDevice.connectToServiceRecord(): BluetoothSocket {
        val androidSocket = this.createRfcommSocketToServiceRecord(SERIAL_PORT_UUID)
        try {
            androidSocket.connect()
        } catch (e: Exception) {
            runCatching { androidSocket.close() }
            throw e
        }
        return androidSocket
    }

    private fun BluetoothDevice.connectWithRetry(): BluetoothSocket {
        var result: BluetoothSocket?

        val firstAttempt = runCatching { connectToServiceRecord() }
        // Up to three attempts run: the service record, then the service record again after 500
        // ms, then the reflective socket after another 500 ms. Only the first attempt's error is
        // kept, and it becomes the innerException if all three fail.
        val firstError = firstAttempt.exceptionOrNull()
        result = firstAttempt.getOrNull()
        if (firstError != null) {
            result = runCatching {
                Thread.sleep(500L)
                connectToServiceRecord()
            }.getOrNull()
            if (result == null) {
                result = runCatching {
                    Thread.sleep(500L)
                    connectViaReflection()
                }.onFailure {
                    // Throwing inside onFailure escapes runCatching, so the caller gets an OTHER
                    // PrinterException instead of a null socket.
                    throw Printer.PrinterException(
                        state = Printer.PrinterState.ErrorState(Printer.ErrorType.OTHER),
                        message = "Failed to get bluetooth device socket",
                        innerException = firstError
                    )
                }.getOrNull()
            }
        }

        // This cannot be null here, because either an attempt succeeded or the throw above ran.
        return result!!
    }

    override fun open() {
        // runBlocking holds the calling thread until requirePermissions returns, and an exception
        // from it ends open before the adapter is touched.
        runBlocking {

            permissionManager.requirePermissions(
                request = PermissionRequest(
                    permissions = ConnectivityPermissions.getRequiredPermissions()
                )
            )
        }
        // A missing adapter and a disabled adapter both give the same OTHER error.
        val adapter = (context.getSystemService(Context.BLUETOOTH_SERVICE) as BluetoothManager).adapter
            .takeIf { it != null && it.isEnabled }
            ?: throw Printer.PrinterException(state = Printer.PrinterState.ErrorState(Printer.ErrorType.OTHER),
                message = "Bluetooth absent or not enabled"
            )

        // An ongoing discovery scan slows RFCOMM connects, so it is stopped first.
        adapter.cancelDiscovery()

        // If the timeout has already disposed the emitter, a socket that connects late is closed
        // rather than kept. tryOnError avoids delivering an error after disposal. The 18 s limit
        // covers the three attempts plus their 1 s of sleeps, and a timeout error surfaces from
        // blockingGet.
        this.socket = Single.create<BluetoothSocket> { emitter ->
            runCatching { adapter.getRemoteDevice(address).connectWithRetry() }
                .onSuccess { s -> if (emitter.isDisposed) runCatching { s.close() } else emitter.onSuccess(s) }
                .onFailure { emitter.tryOnError(it) }
        }
            .subscribeOn(Schedulers.io())
            .timeout(
                18_000,
                TimeUnit.MILLISECONDS
            ).blockingGet()

        this.socket?.let {
            this.inputStream = it.inputStream
            this.outputStream = if(buffered) BufferingOutputStream(it.outputStream) else it.outputStream
        }
    }

    override fun close() {
        (outputStream as? BufferingOutputStream)?.close()
        socket?.close()
        socket = null
        this.inputStream = null
        this.outputStream = null
    }

    override fun describe(): String {
        return "Bluetooth connection to $address"
    }

    // Collects written chunks and writes them to the stream in batches every 300 ms
    class SocketBuffer(private val originalSteam: OutputStream) {
        /**
         * This holds a pipeline failure until the next enqueue or flush rethrows it, and
         * getAndSet(null) reports it only once.
         */
        private var error = AtomicReference<Throwable?>()
        private var pending: PublishSubject<ByteArray>? = PublishSubject.create<ByteArray>()
        private var flushSubscription: Disposable? = null

        private fun rethrowPendingError() {
            error.getAndSet(null)?.let { throw(it) }
        }

        fun enqueue(b: ByteArray) {
            rethrowPendingError()
            pending?.onNext(b)
        }

        fun cancelFlush() {
            flushSubscription?.dispose()
        }

        fun flushAndResetBuffer() {
            pending?.let { buffer ->
                buffer.onComplete()
                buffer
                    .subscribe({}, error::set)
                rethrowPendingError()
            }
            pending?.onComplete()
            pending = PublishSubject.create<ByteArray>()
            // Every 300 ms the chunks received are joined into one array, empty windows are
            // skipped, and the array is written. For example, writes of 3 and 5 bytes in one
            // window become a single 8-byte write.
            flushSubscription = pending
                ?.buffer(300, TimeUnit.MILLISECONDS)
                ?.map {
                    mutableListOf<Byte>().also { fullBytes ->
                        it.forEach {
                            fullBytes.addAll(it.asList())
                        }
                    }.toByteArray()
                }
                ?.filter { it.isNotEmpty() }
                ?.flatMapCompletable { message ->
                    Completable.fromAction {
                        originalSteam.write(message)
                    }
                }
                ?.doOnError {
                    // The failure is wrapped and stored, and onErrorComplete then ends the
                    // pipeline quietly, so the error only surfaces through rethrowPendingError.
                    error.set(
                        Printer.PrinterException(
                            state = Printer.PrinterState.ErrorState(Printer.ErrorType.OTHER, it),
                            message = "Connection problem",
                            innerException = it
                        )
                    )
                }
                ?.onErrorComplete()
                ?.subscribeBy(
                    onError = error::set,
                )

        }
    }

    class BufferingOutputStream(private val originalSteam: OutputStream) : OutputStream() {
        private val buffer = SocketBuffer(originalSteam)

        init {
            // A PublishSubject drops items that have no subscriber, so the pipeline must be
            // subscribed before the first write.
            buffer.flushAndResetBuffer()
        }

        override fun close() {
            super.close()
            // Disposing the pipeline drops bytes still waiting in the current 300 ms window, so
            // callers should flush before close to send them.
            buffer.cancelFlush()
            originalSteam.close()
        }

        override fun flush() {
            buffer.flushAndResetBuffer()
        }

        override fun write(b: Int) {
            // Only the low 8 bits are kept, so 0x1FF is sent as 0xFF.
            buffer.enqueue(byteArrayOf(b.toByte()))
        }

        override fun write(b: ByteArray) {
            buffer.enqueue(b)
        }

        override fun write(b: ByteArray, off: Int, len: Int) {
            // This copies the slice from off of length len; for example, off 2 and len 3 on a
            // 10-byte array enqueues indices 2 to 4. A slice running past the end just yields
            // fewer bytes.
            buffer.enqueue(b.toList().drop(off).take(len).toByteArray())
        }
    }

    companion object {
        private val SERIAL_PORT_UUID = UUID.fromString("00001101-0000-1000-8000-00805F9B34FB")
    }

}
