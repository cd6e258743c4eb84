package com.valsalia.printers.periphery

import com.google.zxing.WriterException
import io.reactivex.Observable
import io.reactivex.disposables.Disposable
import app.transport.StreamConnection
import task.PrinterTask
import org.json.JSONException
import io.reactivex.schedulers.Schedulers
import java.io.IOException
import java.security.InvalidAlgorithmParameterException
import java.security.InvalidKeyException
import java.security.NoSuchAlgorithmException
import java.util.concurrent.ExecutionException
import java.util.concurrent.TimeUnit
import javax.crypto.BadPaddingException
import javax.crypto.IllegalBlockSizeException
import javax.crypto.NoSuchPaddingException

/**
 * Base for one physical printer. Jobs on the same instance are serialized through lock and can
 * share one open connection.
 */
abstract class Printer(val settings: PrinterContext, val connection: StreamConnection) {

    /**
     * Non-null while the connection is left open after a job and a delayed disconnect is
     * scheduled. A new job cancels it instead of reopening.
     */
    private var pendingDisconnect: Disposable? = null
    private val lock = Object()

    // Emits the PrinterState updates of the print job
    fun print(printerTask: PrinterTask, params: Map<*, *>?): Observable<PrinterError> {
        // An unsupported task never touches the connection and just emits Completed.
        val printerTaskObservable: Observable<PrinterError> = if (isTaskSupported(printerTask, params)) {
            Observable.create { emitter ->
                try {
                    // The lock is held for the whole job, so another job or a scheduled disconnect
                    // on this printer waits until this one ends.
                    synchronized(lock) {
                        emitter.onNext(PrinterState.Started)
                        
                        // A pending disconnect means the previous job's connection is still open,
                        // so it is reused rather than opened again.
                        if (pendingDisconnect != null) {
                            pendingDisconnect?.dispose()
                            pendingDisconnect = null
                        } else {
                            connection.open()
                        }
                        emitter.onNext(PrinterState.Connected)

                        var exceptionError: PrinterException? = null
                        var ioFailed = false
                        try {
                            printerTask.prepare(device, params)

                            // The full print path runs only when prepare did not leave the task
                            // marked as prepared.
                            if (!printerTask.isPrepared) {
                                prepareDevice()
                                // A false result means this printer does not handle the task type,
                                // which ends in the catch below as an error.
                                if (printTaskIfSupported(printerTask, params)) {
                                    finishPrinting()
                                } else throw IllegalStateException("${javaClass.simpleName} is not supported for printing ${printerTask.javaClass.simpleName}")
                            }
                            printerTask.execute(device, params)

                            connection.flush()
                            emitter.onComplete()
                        } catch (e: Throwable) {
                            // Only a PrinterException carries a specific error type; any other
                            // throwable is reported as OTHER.
                            exceptionError = e as? PrinterException
                            ioFailed = e is IOException
                            emitter.onError(PrinterException(
                                PrinterState.ErrorState(exceptionError?.errorType ?: ErrorType.OTHER, e),
                                "Failure during printing on the device ${connection.address}", e))
                        } finally {
                            if (ioFailed) {
                                // A connection that failed with an I/O error is closed at once so the next job reopens it
                                try {
                                    connection.close()
                                } catch (ignored: IOException) {
                                }
                            } else {
                                // The connection stays open for a while so that a following job can reuse it
                                pendingDisconnect = scheduler.scheduleDirect({
                                    disposeConnection()
                                }, 5000, TimeUnit.MILLISECONDS)
                            }
                        }
                    }
                } catch (e: Throwable) {
                    // Reached when opening the connection or emitting Started or Connected throws.
                    // It is reported as ConnectionFailed, not ErrorState.
                    emitter.onError(PrinterException(PrinterState.ConnectionFailed(e),
                        "Can't connect or get streams with the device ${connection.address}", e))
                }
            }
        } else Observable.just(PrinterState.Completed)

        // The work runs on the shared scheduler, so print() returns without blocking the caller.
        return printerTaskObservable
                .doOnError {
                    it.printStackTrace()
                }
                .subscribeOn(scheduler)
    }

    protected abstract val device: Device

    /** What the device of this printer can do besides printing (e.g. open the cash drawer). */
    abstract fun getCapabilities(): Capabilities

    /** Closes the link at once, dropping a pending delayed disconnect. */
    fun close() = disposeConnection()

    protected abstract fun isTaskSupported(printerTask: PrinterTask, params: Map<*, *>?): Boolean
    @Throws(IOException::class, InterruptedException::class, InvalidAlgorithmParameterException::class,
            InvalidKeyException::class, NoSuchAlgorithmException::class, BadPaddingException::class,
            IllegalBlockSizeException::class, NoSuchPaddingException::class, JSONException::class)
    protected abstract fun prepareDevice()
    @Throws(WriterException::class, IOException::class, InterruptedException::class,
            InvalidAlgorithmParameterException::class, InvalidKeyException::class, NoSuchAlgorithmException::class,
            ExecutionException::class, BadPaddingException::class, IllegalBlockSizeException::class,
            NoSuchPaddingException::class, JSONException::class)
    protected abstract fun printTaskIfSupported(printerTask: PrinterTask, params: Map<*, *>?): Boolean
    @Throws(IOException::class)
    protected abstract fun finishPrinting()

    /**
     * Closes the connection, optionally after waiting [flushDelay] milliseconds.
     *
     * The connection is closed only if a disconnect is pending.
     */
    fun disposeConnection(flushDelay: Long = 0) {
        try {
            synchronized(lock) {
                // The sleep happens under the lock, so no job can start on this printer while it
                // waits.
                if (flushDelay > 0) {
                    try {
                        Thread.sleep(flushDelay)
                    } catch (ignored: Exception) {
                    }
                }
                // Null means no disconnect is pending, for example because a new job took over the
                // connection. In that case nothing is done.
                if (pendingDisconnect != null) {
                    connection.close()
                    pendingDisconnect = null
                }
            }
        } catch (ioException: IOException) {
            ioException.printStackTrace()
        }
    }

    enum class ErrorType {
        OTHER, PRINTER_IS_BUSY, PRINTER_IS_OUT_OF_PAPER, PRINT_DATA_FORMAT_ERROR, PRINTER_IS_MALFUNCTIONING,
        PRINTER_IS_OVERHEATED, BATTERY_IS_TOO_LOW, NOT_AVAILABLE, UNKNOWN, COVER_IS_OPEN, BUSY,
        SERVER_CONNECTION_ERROR, TIMEOUT
    }

    /**
     * State of a printer as its queue shows it: ready, not set up, missing, unavailable or failed.
     * The progress states of a running job ([PrinterState]) are states too.
     */
    sealed class PrinterError {
        object Ready: PrinterError()
        object NotConfigured: PrinterError()
        object PrinterMissing: PrinterError()
        class Unavailable(val errorType: ErrorType = ErrorType.NOT_AVAILABLE): PrinterError()
        open class Failed(val errorType: ErrorType, val throwable: Throwable? = null): PrinterError()
    }

    sealed class PrinterState: PrinterError() {
        object Waiting: PrinterState()
        object Idle: PrinterState()
        object Started: PrinterState()
        object Stopped: PrinterState()
        object Completed: PrinterState()
        object Connected: PrinterState()
        class ErrorState(errorType: ErrorType, throwable: Throwable? = null): PrinterError.Failed(errorType, throwable)
        class ConnectionFailed(throwable: Throwable?): PrinterError.Failed(ErrorType.OTHER, throwable)
    }

    companion object {
        /**
         * One scheduler shared by every printer, used for both jobs and delayed disconnects.
         */
        private val scheduler = Schedulers.io()
    }

    /**
     * The message is "<message>: <state class>", plus " - <inner message>" when an inner exception
     * is given. errorType defaults to OTHER regardless of the state's type.
     */
    class PrinterException(val state: PrinterError, message: String, innerException: Throwable? = null, val errorType: ErrorType = ErrorType.OTHER)
        : RuntimeException("$message: ${state.javaClass}${innerException?.let { " - ${it.message}" } ?: ""}")

    /** The model's options (command bytes and flags by name), the printer's name and where it is reached. */
    data class PrinterContext(val params: Map<*, *>, val name: String, val connectionParam: String)

    interface Device

    /** What a device offers besides printing. */
    interface Capabilities {
        fun canOpenDrawer(): Boolean
        fun openDrawer()
    }

    /** A device that writes lines or rows straight to the printer's stream as the task renders. */
    interface LineWriter : Device

    /** A device that must be started before it prints (a bound service, a built-in printer). */
    interface StartableDevice : Device {
        val isReady: Boolean
        fun start()
    }

    /** A device that can be put back to its start state between jobs. */
    interface Resettable : Device {
        fun reset()
    }

    /** A device that can be let go of between jobs (e.g. to let a payment app print its slip). */
    interface Detachable : Device {
        fun isAttached(): Boolean
        fun detach()
    }

    interface Connection2 {
        /**
         * Reports ready unless an implementation overrides it.
         */
        fun isReady() = true
        fun finishJob()
    }
}
