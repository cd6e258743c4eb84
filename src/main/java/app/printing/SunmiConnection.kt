/*
 * Adapts a bound printer service to the stream-connection interface. Open binds on the io
 * scheduler and blocks until the service callback reports a connection; close disconnects the
 * device, unbinds and waits for the disconnected state. The callback and these methods share the
 * connected subject and the service field, and printing code sends its commands through service.
 * The byte-level read and write methods do nothing.
 */
package app.printing

import android.content.ComponentName
import android.content.Context
import connection2.StreamConnection
import printerservice.PrinterService
import printerservice.PrinterServiceCallback
import printerservice.PrinterServiceManager
import io.reactivex.Completable
import io.reactivex.subjects.BehaviorSubject
import schedulers.ThreadSchedulers
import java.io.InputStream
import java.io.OutputStream
import java.util.concurrent.TimeUnit

class SunmiConnection(private val context: Context) : StreamConnection() {

    /**
     * Volatile so updates made in the service callback are seen by the threads that print.
     */
    @Volatile
    var service: PrinterDevice? = null
        private set

    private var input: InputStream? = null
    private var output: OutputStream? = null

    /**
     * Starts false; open waits for true and close waits for false.
     */
    private val connected = BehaviorSubject.createDefault(false)

    private fun unbind() {
        // Skips unbinding when no connection has been reported.
        if (connected.value != true) return
        PrinterServiceManager.getInstance().unbindService(context, serviceConnection)
        connected.onNext(false)
    }

    private fun bind() {
        if (!PrinterServiceManager.getInstance().bindService(context, serviceConnection)) throw IllegalStateException("Cannot bind Sunmi service")
    }

    override fun open() {
        // Errors from bind, and a 5 second timeout without onConnected, propagate out of
        // blockingAwait, whereas close swallows them.
        Completable.fromAction { bind() }
                .subscribeOn(ThreadSchedulers.io())
                .andThen(connected.filter { it }.firstOrError().ignoreElement())
                .timeout(5, TimeUnit.SECONDS)
                .blockingAwait()
    }

    override fun close() {
        val disconnect = service?.connect(true) ?: Completable.complete()
        // Runs in order: device disconnect, unbind, then the wait. Unbind pushes false itself, and
        // an unconnected subject already holds false, so the wait ends at once. Failures and
        // timeouts are dropped.
        Completable.concat(listOf(disconnect, Completable.fromAction { unbind() }, connected.filter { !it }.firstOrError().ignoreElement()))
                .subscribeOn(ThreadSchedulers.io())
                .timeout(5, TimeUnit.SECONDS)
                .onErrorComplete()
                .blockingAwait()
    }

    override fun describe() = "Sunmi"

    override fun flush() = Unit
    override fun skipAvailable() = Unit

    override fun getInputStream() = input
    override fun getOutputStream() = output

    override fun readByte() = Byte.MIN_VALUE
    override fun writeByte(b: Byte) = Unit
    override fun readFully(b: ByteArray) = Unit

    override fun writeBytes(b: ByteArray) = Unit
    override fun writePartial(bytes: ByteArray, length: Int) = Unit

    private val serviceConnection = object : PrinterServiceCallback() {
        override fun onDisconnected() {
            connected.onNext(false)
            service = null
        }

        override fun onConnected(printerService: PrinterService) {
            this@SunmiConnection.service = SunmiPrinterService(printerService)
            connected.onNext(true)
        }

        // A dead binding is torn down and bound again.
        override fun onBindingDied(name: ComponentName?) {
            unbind()
            bind()
        }

        override fun onNullBinding(name: ComponentName?) {
            unbind()
        }
    }
}
