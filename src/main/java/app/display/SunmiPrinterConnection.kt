/*
 * Binds to the Sunmi printer service and forwards print calls to it. bind() asks
 * PrinterServiceManager to bind, and the callback object stores the connected service and reports
 * state through onConnectedSubject. While no service is connected, printBitmap and setPrintMode do
 * nothing. A binding that dies is released and then bound again.
 */
package app.display

import android.content.ComponentName
import android.content.Context
import android.graphics.Bitmap
import io.reactivex.subjects.BehaviorSubject
import printerservice.PrinterService
import printerservice.PrinterServiceCallback
import printerservice.PrinterServiceManager

class SunmiPrinterConnection(private val context: Context) {
    /**
     * Written from the service callbacks and read by the print methods; it is non-null only
     * between a successful onConnected and a disconnect.
     */
    @Volatile private var service: PrinterService? = null
    /**
     * Lets unbind() skip the release when bind() never succeeded or unbind() has already run.
     */
    @Volatile private var bound = false
    /**
     * Starts false and becomes true only after onConnected has set the print mode. unbind() resets
     * it after releasing the binding.
     */
    private var onConnectedSubject: BehaviorSubject<Boolean> = BehaviorSubject.createDefault(false)
    private val connection = object : PrinterServiceCallback() {
        // If setting vector mode throws, the service is dropped and false is published, as if no
        // connection was made.
        override fun onConnected(ser: PrinterService) {
            try {
                service = ser
                service?.setPrintMode(PRINT_MODE_VECTOR)
                onConnectedSubject.onNext(true)
            } catch (e: Exception) {
                service = null
                onConnectedSubject.onNext(false)
            }
        }

        override fun onDisconnected() {
            onConnectedSubject.onNext(false)
            service = null
        }

        override fun onNullBinding(name: ComponentName?) {
            unbind()
        }

        // Releases the dead binding first, so that bound is false before bind() tries again.
        override fun onBindingDied(name: ComponentName?) {
            unbind()
            bind()
        }
    }

    fun bind() {
        val intent = PrinterServiceManager.getInstance()
        // A failed bind throws IllegalStateException and leaves bound false.
        if (!intent.bindService(context, connection)) error("Cannot bind Sunmi service")
        bound = true
    }

    private fun unbind() {
        if (!bound) return
        bound = false
        val intent = PrinterServiceManager.getInstance()
        intent.unbindService(context, connection)
        onConnectedSubject.onNext(false)
    }

    fun printBitmap(bitmap: Bitmap) {
        service?.printBitmap(bitmap, null)
    }

    fun setPrintMode(mode: Int) {
        service?.setPrintMode(mode)
    }

    companion object {
        const val PRINT_MODE_VECTOR: Int = 2
    }
}
