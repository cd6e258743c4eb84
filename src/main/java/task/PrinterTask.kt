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

    open fun prepare(device: Printer.Device, params: Map<*, *>?) {
    }

    open fun execute(device: Printer.Device, params: Map<*, *>?) {
    }

    /** Whether the device can run this task at all; a printer skips tasks its device can't run. */
    open fun isSupportedBy(device: Printer.Device): Boolean = true
}
