package task

import com.valsalia.printers.periphery.Printer

/**
 * One job for a Printer. Printer.print calls prepare first; a task that has done all its work
 * there marks itself prepared and the printer skips its own print path. execute runs last, after
 * the printer has printed, on the same open connection.
 */
abstract class PrinterTask {
    var isPrepared: Boolean = false
        protected set

    /** A task whose failure is not reported: the queue drops it as if it had printed. */
    open val ignoreErrors: Boolean = false

    /** The device is connected: the task is told, then the device is started for it. */
    open fun prepare(device: Printer.Device, params: Map<*, *>?) {
        onDeviceAttached(device, params)
        onDeviceStarted(device, params)
    }

    /** The task has printed: it may let go of the device (see [releaseDevice]). */
    open fun execute(device: Printer.Device, params: Map<*, *>?) {
        releaseDevice(device, params)
    }

    /** Whether the device can run this task at all; a printer skips tasks its device can't run. */
    open fun isSupportedBy(device: Printer.Device): Boolean = isSupported()

    open fun isSupported(): Boolean = true

    open fun isDeviceReady(device: Printer.Device): Boolean = true

    open fun onDeviceAttached(device: Printer.Device, params: Map<*, *>?) {
    }

    open fun onDeviceStarted(device: Printer.Device, params: Map<*, *>?) {
    }

    open fun releaseDevice(device: Printer.Device, params: Map<*, *>?) {
    }
}
